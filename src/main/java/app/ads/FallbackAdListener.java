/*
 * Runs after an AdMob native request fails, retrying with a Facebook native ad in the same layout
 * and size slot.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

public class FallbackAdListener implements AdMobNativeLoader.ErrorListener {
    public final Activity activity;
    public final LinearLayout layout;
    public final int index;
    public FallbackAdListener( Activity activity, LinearLayout layout, int index) {
        this.activity =activity;
        this.layout =layout;
        this.index =index;
    }

    @Override
    public void onError(String messageString) {
        Log.d("_Ad_config_native_", "OnAdError:admob native " + messageString);
        // loadNativeAd has no fallback of its own, so the chain ends here.
        NativeAdLoader.loadNativeAd(activity, layout, index);
    }
}
