package app.ui;

/**
 * Splash ad callbacks reached through the parent's activity; dismissal leaves after 32 ms, a
 * failure to show after 22 ms.
 */
public class ExitAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final SplashAdLoadCallback parent;

    public ExitAdCallback(SplashAdLoadCallback splashAdLoadCallback) {
        this.parent = splashAdLoadCallback;
    }

    @Override // FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        parent.activity.openNextScreen(32);
    }

    @Override // FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        parent.activity.openNextScreen(22);
    }

    @Override // FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
    }
}
