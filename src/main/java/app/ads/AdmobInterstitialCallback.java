/*
 * Reacts to the lifecycle of a shown AdMob interstitial for an InterstitialAdManager and reads the
 * ad show sequence from AdConfig on each event. A dismissal ends the flow through notifyFinished.
 * A failure to show may switch to the Facebook interstitial. A successful show hides the loading
 * dialog and raises the counters stored in the "Ads_ids" preferences.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Full-screen callback for an AdMob interstitial: dismissed, failed to show, and shown, as their
 * log lines say.
 */
public class AdmobInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    /**
     * The manager's dialog, listener, isFirstLoad flag and fbInterstitial are read and changed
     * through this reference.
     */
    public final InterstitialAdManager manager;

    public AdmobInterstitialCallback(InterstitialAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("_ad_config_", "onAdDismissedFullScreenContent: ");
        manager.notifyFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        Log.d("_ad_config_", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        // Sequence "3" always falls back to Facebook. "5" falls back only on the first failure of
        // the current showInterstitial run, because isFirstLoad is cleared then. "6" bumps the
        // all-interstitial counter, whose parity showInterstitial reads, and any other value just
        // closes the dialog and finishes.
        if (AdConfig.getAdShowSequence(manager.activity).equalsIgnoreCase("3")) {
            if (manager.fbInterstitial.isAdLoaded())
                manager.fbInterstitial.show();
            else {
                // When no Facebook ad is ready, a new one is loaded and the dialog shown; the
                // listener from attachFbListener shows it once it has loaded.
                manager.loadFbInterstitial();
                manager.showDialog();
            }
            manager.attachFbListener();
        } else if (manager.isFirstLoad && AdConfig.getAdShowSequence(manager.activity).equalsIgnoreCase("5")) {
            manager.isFirstLoad = false;
            if (manager.fbInterstitial.isAdLoaded())
                manager.fbInterstitial.show();
            else {
                manager.loadFbInterstitial();
                manager.showDialog();
            }
            manager.attachFbListener();
        } else if (AdConfig.getAdShowSequence(manager.activity).equalsIgnoreCase("6")) {
            AdConfig.incrementAllInterLoadCount(manager.activity);
            InterstitialAdManager.dismissDialog(manager);
            manager.notifyFinished();
        } else {
            InterstitialAdManager.dismissDialog(manager);
            manager.notifyFinished();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("_ad_config_", "onAdShowedFullScreenContent: ");
        InterstitialAdManager.dismissDialog(manager);

        if (AdConfig.getAdShowSequence(manager.activity).equalsIgnoreCase("5") || AdConfig.getAdShowSequence(manager.activity).equalsIgnoreCase("6"))
            AdConfig.incrementAllInterLoadCount(manager.activity);
        // count the admob interstitials that were shown
        Context context = manager.activity;
        // Mode 0 opens a private preferences file. The count is read and written back plus one, so
        // 0 becomes 1 after the first show.
        SharedPreferences.Editor editor = context.getSharedPreferences("Ads_ids", 0).edit();
        editor.putLong("key_ad_load_count_ad_mob_inter",
                context.getSharedPreferences("Ads_ids", 0).getLong("key_ad_load_count_ad_mob_inter", 0L) + 1L);
        editor.apply();

    }
}
