package app.ads;

import android.util.Log;

import d.d.a.c.a.m;

public class AdMobNativeListener extends d.d.a.c.a.c_2 {
    public final AdMobNativeLoader loader;

    public AdMobNativeListener(AdMobNativeLoader loader) {
        this.loader = loader;
    }

    /**
     * Passes the failure to the loader's error listener, if one is set, and that listener decides
     * whether another network is tried.
     */
    @Override
    public void c(m adError) {
        Log.d("_AdMobNativeAdClass_", "onAdFailedToLoad: ");
        if (loader.errorListener != null) {
            loader.errorListener.onError( adError.b + " " + adError.a);
        }
    }
    @Override
    public void e() {
        Log.d("_AdMobNativeAdClass_", "onAdLoaded: ");
        // Cleared first so only one ad view stays in the container.
        loader.container.removeAllViews();
        loader.container.addView(loader.adView);
    }

}
