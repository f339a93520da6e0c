/*
 * Handles load results for an AdMob native request built by AdMobNativeLoader: failures go to the
 * loader's error listener, and success puts the loader's ad view into its container.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

public class AdMobNativeListener extends com.google.android.gms.ads.AdListener {
    public final AdMobNativeLoader loader;

    public AdMobNativeListener(AdMobNativeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("_AdMobNativeAdClass_", "onAdFailedToLoad: ");
        // The listener is optional; a null one means failures are only logged.
        if (loader.errorListener != null) {
            loader.errorListener.onError( adError.getMessage() + " " + adError.getCode());
        }
    }
    @Override
    public void onAdLoaded() {
        Log.d("_AdMobNativeAdClass_", "onAdLoaded: ");
        // Clearing first leaves the container holding just this ad view.
        loader.container.removeAllViews();
        loader.container.addView(loader.adView);
    }

}
