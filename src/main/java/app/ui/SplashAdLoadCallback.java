package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

public class SplashAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final T_eight_SplashActivity activity;

    public SplashAdLoadCallback(T_eight_SplashActivity activity) {
        this.activity = activity;
    }

    @Override // InterstitialAdLoadCallback
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        Log.d(activity.logTag, "onAdFailedToLoad: " + error);
        // Load failure skips the ad and leaves the splash after 10 ms.
        activity.openNextScreen(10);
    }

    @Override // InterstitialAdLoadCallback
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        // The full-screen callback is attached before show is called with the activity.
        ad.setFullScreenContentCallback(new ExitAdCallback(this));
        ad.show(activity);
    }
}
