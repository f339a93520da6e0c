/*
 * App-open ad load callback for the splash screen: on load it attaches the activity's adView as
 * the full-screen callback and shows the ad over the splash.
 */
package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

public class SplashRewardedLoadCallback extends com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback {
    public final T_eight_SplashActivity activity;

    public SplashRewardedLoadCallback(T_eight_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        // Logs the message of the load error, then leaves the splash after 3 ms.
        Log.d(activity.logTag, new StringBuilder("onAdFailedToLoad: ").append(error.getMessage()).toString());
        activity.openNextScreen(3);
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
        // The callback is set before show, so dismissal or a show failure reaches the activity's
        // handler.
        ad.setFullScreenContentCallback(activity.adView);
        ad.show(activity);
    }
}
