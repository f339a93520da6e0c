package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

public class SplashRewardedLoadCallback extends com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback {
    public final T_eight_SplashActivity activity;

    public SplashRewardedLoadCallback(T_eight_SplashActivity t_eight_splashActivity) {
        this.activity = t_eight_splashActivity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        // Logs the message of the load error, then leaves the splash with code 3.
        Log.d(activity.logTag, new StringBuilder("onAdFailedToLoad: ").append(error.getMessage()).toString());
        activity.openNextScreen(3);
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd obj) {
        com.google.android.gms.ads.appopen.AppOpenAd ad = obj;
        ad.setFullScreenContentCallback(activity.adView);
        ad.show(activity);
    }
}
