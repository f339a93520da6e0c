/*
 * Reacts to full-screen events of an app-open ad owned by AppOpenManager, keeping its static
 * showing flag in step and preloading the next ad once one is dismissed.
 */
package app.ads;

import com.Zallelin.GetLikeInsta.adclass.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdListener extends FullScreenContentCallback {

    public final com.Zallelin.GetLikeInsta.adclass.AppOpenManager manager;

    public AppOpenAdListener(AppOpenManager manager) {
        this.manager =manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drops the used ad and clears the flag before asking for a new one, so the next load
        // starts from an empty slot.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }


    /**
     * A failure to show changes nothing, so the flag and stored ad stay as they were.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

}
