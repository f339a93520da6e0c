package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

/**
 * Splash full-screen ad callbacks; each outcome passes its own delay to openNextScreen, and the
 * shown callback does nothing.
 */
public class SplashFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final T_eight_SplashActivity activity;
    public SplashFullScreenCallback(T_eight_SplashActivity activity) {
        this.activity = activity;
    }

    @Override // FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        // Logged as dismissal; leaves the splash after 2 ms.
        Log.d(activity.logTag, "onAdDismissedFullScreenContent: ");
        activity.openNextScreen(2);
    }

    @Override // FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        Log.d(activity.logTag, "onAdFailedToShowFullScreenContent: ");
        activity.openNextScreen(10);
    }

    @Override // FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
    }
}
