/*
 * Fills a LinearLayout with a native ad from Facebook Audience Network, from AdMob, or from one
 * then the other, as chosen by stored settings. showBanner reads the show sequence and dispatches
 * to the static loaders; each attempt raises the all-banner counter, which sequences 5 and 6 use
 * to alternate networks. The index argument sets the height of the rendered ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class NativeAdLoader {
    /**
     * Facebook only: an error is just logged and the layout stays empty.
     */
    public static void loadNativeAd(Activity activity, LinearLayout nativeLayout, int index) {

        Log.d("_Ad_config_native_", "InitAd_f: ");
        AdConfig.incrementAllBannerLoadCount(activity);
        com.facebook.ads.NativeAd fbNative;
        fbNative = new com.facebook.ads.NativeAd(activity, AdConfig.getFbNativeAdId(activity));
        // Cleared before the request, so an earlier ad disappears even if this load fails.
        nativeLayout.removeAllViews();
        com.facebook.ads.NativeAd finalFbNative = fbNative;
        fbNative.loadAd(fbNative.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("_Ad_config_native_", "onError_fb: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        View adView = NativeAdView.render(activity, finalFbNative);
                        // index 1 adds the ad 300 pixels tall and index 2 adds it 600 pixels tall;
                        // any other index renders the ad but never adds it.
                        switch (index - 1) {
                            case 0:
                                nativeLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,300));
                                break;
                            case 1:
                                nativeLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,600));

                                break;
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                }).build());

    }
    /**
     * Same as loadNativeAd, except that a Facebook error starts an AdMob attempt, at most two
     * tries in all.
     */
    public static void loadNativeAdWithFallback(Activity activity, LinearLayout nativeLayout, int index) {

        Log.d("_Ad_config_native_", "InitAd_f_g: ");
        // Only this attempt is counted here; the fallback adds its own increment in
        // loadAdMobNative.
        AdConfig.incrementAllBannerLoadCount(activity);
        com.facebook.ads.NativeAd fbNative;
        fbNative = new com.facebook.ads.NativeAd(activity, AdConfig.getFbNativeAdId(activity));
        nativeLayout.removeAllViews();
        com.facebook.ads.NativeAd finalFbNative = fbNative;
        fbNative.loadAd(fbNative.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("_Ad_config_native_", "onError_fb: " + adError.getErrorMessage());
                        // Falls back to the AdMob native ad
                        loadAdMobNative(activity, nativeLayout, index);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        View adView = NativeAdView.render(activity, finalFbNative);
                        switch (index - 1) {
                            case 0:
                                nativeLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,300));
                                break;
                            case 1:
                                nativeLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,600));

                                break;
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                }).build());

    }
    /**
     * AdMob only; the inline listener just logs failures. The counter is raised here because
     * AdMobNativeLoader does not touch it.
     */
    public static void loadAdMobNative(Activity activity, LinearLayout nativeLayout, int index) {

        Log.d("_Ad_config_native_", "InitAd_g: ");
        AdConfig.incrementAllBannerLoadCount(activity);
        new AdMobNativeLoader(activity, nativeLayout, new AdMobNativeLoader.ErrorListener() {
            @Override
            public void onError( String messageString) {
                Log.d("_Ad_config_native_", "OnAdError:admob native " + messageString);
            }
        }).loadAd(index);

    }
    /**
     * Loads nothing when there is no connected network, when the ad-shown flag is not "true", or
     * when the sequence matches no case.
     */
    public void showBanner(Activity activity, LinearLayout nativeLayout, int index) {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && conMgr.getActiveNetworkInfo().isConnected() == true) {

            // The stored show sequence decides which network is tried and in which order
            if (AdConfig.isAdShown(activity).equalsIgnoreCase("true"))
                switch (AdConfig.getAdShowSequence(activity)) {
                    case "1":
                        loadAdMobNative(activity, nativeLayout, index);


                        break;
                    case "2":
                        loadNativeAd(activity, nativeLayout, index);

                        break;
                    // AdMob first with a Facebook fallback; the increment is done inline because
                    // loadAdMobNative is bypassed.
                    case "3":
                        Log.d("_Ad_config_native_", "InitAd_g_f: ");
                        AdConfig.incrementAllBannerLoadCount(activity);
                        new AdMobNativeLoader(activity, nativeLayout, new FallbackAdListener(activity,nativeLayout,index)).loadAd(index);

                        break;
                    case "4":
                        loadNativeAdWithFallback(activity, nativeLayout, index);

                        break;
                    case "5":

                        Log.d("_Ad_config_native_", "ShowBanner:5 " + AdConfig.getBannerLoadCount(activity));

                        // Alternates the first network. Example: count 4 is even, so AdMob is
                        // tried and the count becomes 5; if AdMob succeeds, the next call sees 5
                        // and starts with Facebook. A failed attempt adds one more increment and
                        // shifts the pattern.
                        if ((AdConfig.getBannerLoadCount(activity) % 2) == 0) {
                            Log.d("_Ad_config_native_", "InitAd_g_f: ");
                            AdConfig.incrementAllBannerLoadCount(activity);
                            new AdMobNativeLoader(activity, nativeLayout, new FallbackAdListener(activity,nativeLayout,index)).loadAd(index);



                        } else {
                            loadNativeAdWithFallback(activity, nativeLayout, index);


                        }

                        break;
                    case "6":
                        Log.d("_Ad_config_native_", "ShowBanner:6 " + AdConfig.getBannerLoadCount(activity));

                        // Like sequence 5 but without fallbacks: even counts load AdMob, odd
                        // counts load Facebook, and each call raises the count once.
                        if ((AdConfig.getBannerLoadCount(activity) % 2) == 0) {
                            loadAdMobNative(activity, nativeLayout, index);


                        } else {
                            loadNativeAd(activity, nativeLayout, index);


                        }

                        break;

                }


        }
    }
}
