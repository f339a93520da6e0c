package app.ads;

/**
 * Holds the loader it is registered for in AdMobNativeLoader.loadAd.
 */
public class AdMobUnifiedListener implements d.d.a.c.a.b0.b_2.c_2 {
    public final AdMobNativeLoader loader;

    public AdMobUnifiedListener(AdMobNativeLoader loader) {
        this.loader = loader;
    }


}
