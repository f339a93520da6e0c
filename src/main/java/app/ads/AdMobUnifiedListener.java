package app.ads;

/**
 * Holds the loader it is registered for in AdMobNativeLoader.loadAd.
 */
public class AdMobUnifiedListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final AdMobNativeLoader loader;

    public AdMobUnifiedListener(AdMobNativeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // Nothing is done with a loaded ad here; loader.adView stays unset.
    }

}
