/*
 * Requests one AdMob native ad for a container, passing itself to both result listeners so they
 * can reach its container, ad view and error listener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.Zallelin.GetLikeInsta.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdMobNativeLoader {

    public Activity activity;
    public ViewGroup container;
    /**
     * Gets the failure message from AdMobNativeListener; FallbackAdListener uses it to try another
     * network.
     */
    public ErrorListener errorListener;
    public NativeAdView adView;
    public int bannerIndex;

    public AdMobNativeLoader(Activity activity, ViewGroup container, ErrorListener errorListener) {
        this.activity = activity;
        this.container = container;
        this.errorListener = errorListener;
    }

    /**
     * Picks the unit id by live mode, from preferences or the string resource, then builds an
     * AdLoader with both listeners and default native options and starts one request. Results
     * arrive later through the listeners.
     */
    public void loadAd(int i) {
        bannerIndex =i;

        Context context =activity;
        String id= AdConfig.isLiveMode(context).equalsIgnoreCase("true")?context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE) .getString("admob_native",""):context.getResources().getString(R.string.google_native_ad_id);


        com.google.android.exoplayer2.util.Assertions.checkNotNull(context, "context cannot be null");
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, id);
        AdMobUnifiedListener unifiedListener = new AdMobUnifiedListener(this);

            adLoaderBuilder.forNativeAd(unifiedListener);
        AdMobNativeListener adListener=new AdMobNativeListener(this);
            adLoaderBuilder.withAdListener(adListener);
            NativeAdOptions options=new NativeAdOptions.Builder().build();
                adLoaderBuilder.withNativeAdOptions(options);
            AdLoader adLoader = adLoaderBuilder.build();

            AdRequest request=new AdRequest.Builder().build();

                adLoader.loadAd(request);


    }



    public interface ErrorListener {
        void onError( String messageString);
    }

}
