/*
 * Puts a banner ad into a given LinearLayout from AdMob or the Facebook ad SDK, replacing whatever
 * the layout held. adIndex picks the format: 1 a standard banner, 2 a medium rectangle, and 3 an
 * adaptive AdMob banner (a plain banner on Facebook). Any other value gives a plain banner that is
 * not added to the per-format counters. The WithFallback variants try one network and, on a load
 * error, call the plain method of the other network, which has no fallback of its own, so one
 * failure leads to at most one retry.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class BannerAds {
    //This function provide banner ads in layout
    public static void showAdmobBanner(Activity context, LinearLayout layout, int adIndex) {
        // Builds the AdMob view, sets its size and unit id and starts loading it before placing it
        // in the layout. It updates both the per-format banner counter, which BannerRunnable reads
        // for sequences "5" and "6", and the all-banner counter through AdConfig.
        Log.d("_Ad_config_banner_", "InitAd_g: ");
        com.google.android.gms.ads.BaseAdView adView = new com.google.android.gms.ads.AdView(context);
        // Subtracting one maps adIndex 1, 2 and 3 to cases 0, 1 and 2; for example, adIndex 2
        // gives a 300x250 medium rectangle.
        switch (adIndex - 1) {
            case 0:
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                AdConfig.incrementBannerLoadCount(context);
                break;
            case 1:
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                AdConfig.incrementBannerLoadCount(context);
                break;
            case 2:
                adView.setAdSize(getAdaptiveBannerSize(context));
                AdConfig.incrementBannerLoadCount(context);
                break;
            default:
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                break;
        }
        adView.setAdUnitId(AdConfig.getBannerAdId(context));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdConfig.incrementAllBannerLoadCount(context);
        layout.removeAllViews();
        layout.addView(adView);
    }

    //This function provide banner ads in layout
    public static void showAdmobBannerWithFallback(Activity activity, LinearLayout layout, int adIndex) {
        Log.d("_Ad_config_banner_", "InitAd_g_f: ");

        com.google.android.gms.ads.BaseAdView adView = new com.google.android.gms.ads.AdView(activity);
        switch (adIndex - 1) {
            case 0:
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                AdConfig.incrementBannerLoadCount(activity);
                break;
            case 1:
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                AdConfig.incrementBannerLoadCount(activity);
                break;
            case 2:
                adView.setAdSize(getAdaptiveBannerSize(activity));
                AdConfig.incrementBannerLoadCount(activity);
                break;
            default:
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                break;
        }

        adView.setAdUnitId(AdConfig.getBannerAdId(activity));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdConfig.incrementAllBannerLoadCount(activity);
        layout.removeAllViews();
        layout.addView(adView);

        // On a load failure the same layout and adIndex go to showFbBanner, which clears the
        // layout and loads a Facebook banner with no further fallback.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("_Ad_config_banner_", "onAdFailedToLoad:ad_mob " + adError.getCause());
                showFbBanner(activity, layout, adIndex);
            }
        });

    }

    //This function provide banner ads in layout
    public static void showFbBannerWithFallback(Activity activity, LinearLayout layout, int adIndex) {
        Log.d("_Ad_config_banner_", "InitAd_f_g: ");
        AdView adView;

        // Facebook has no adaptive size here, so adIndex 3 falls to the default 50 dp banner, as
        // does any value other than 1 and 2, and no per-format counter is bumped.
        switch (adIndex - 1) {
            case 1:
                adView = new AdView(activity, AdConfig.getFbRectangleAdId(activity), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                AdConfig.incrementFbRectangleLoadCount(activity);

                break;
            case 0:
                adView = new AdView(activity, AdConfig.getFbBannerAdId(activity), AdSize.BANNER_HEIGHT_50);
                AdConfig.incrementFbBannerLoadCount(activity);

                break;
            default:
                adView = new AdView(activity, AdConfig.getFbBannerAdId(activity), AdSize.BANNER_HEIGHT_50);
                break;
        }
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd();
        AdConfig.incrementAllBannerLoadCount(activity);
        // Only errors are handled. On one, the same layout and adIndex go to showAdmobBanner,
        // which removes this view and loads an AdMob banner instead.
        adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("_Ad_config_banner_", "onError_fb: " + adError.getErrorMessage());

                showAdmobBanner(activity, layout, adIndex);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build();
    }

    //This function provide banner ads in layout
    public static void showFbBanner(Context context, LinearLayout layout, int adIndex) {
        // Plain Facebook banner without any listener. It is used alone for sequence "2", for odd
        // counts in "6", and as the fallback of showAdmobBannerWithFallback.
        Log.d("_Ad_config_banner_", "InitAd_f: ");
        AdView adView;
        switch (adIndex - 1) {
            case 1:
                adView = new AdView(context, AdConfig.getFbRectangleAdId(context), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                AdConfig.incrementFbRectangleLoadCount(context);
                break;
            case 0:
                adView = new AdView(context, AdConfig.getFbBannerAdId(context), AdSize.BANNER_HEIGHT_50);
                AdConfig.incrementFbBannerLoadCount(context);
                break;
            default:
                adView = new AdView(context, AdConfig.getFbBannerAdId(context), AdSize.BANNER_HEIGHT_50);
                break;
        }
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd();
        AdConfig.incrementAllBannerLoadCount(context);
    }

    /**
     * get adaptive size for the Ad
     *
     * @param mContext from parent activity
     * @return AdSize
     */
    public static com.google.android.gms.ads.AdSize getAdaptiveBannerSize(Activity mContext) {
        WindowManager wm = mContext.getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int widthInPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The width in dp is the window's pixel width divided by density, truncated; for example,
        // 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthInPixels / density);
        com.google.android.gms.ads.AdSize dpBanner = com.google.android.gms.ads.AdSize.BANNER;
        Resources resources = (mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext)
                .getResources();
        // screen height in dp, -1 when it can't be read
        int adHeight;
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    int orientation = configuration.orientation;
                    if (orientation == orientation) {
                        adHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    } else {
                        adHeight = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                    }
                } else {
                    adHeight = -1;
                }
            } else {
                adHeight = -1;
            }
        } else {
            adHeight = -1;
        }
        com.google.android.gms.ads.AdSize adMobSize;
        // When no screen height could be read, INVALID is returned instead of a computed size.
        if (adHeight == -1) {
            adMobSize = com.google.android.gms.ads.AdSize.INVALID;
        } else {
            // The height cap is 15% of the screen height and never more than 90 dp; an 891 dp tall
            // screen gives min(90, 134) = 90.
            int logicalAdHeight = Math.min(90, Math.round(adHeight * .15F));
            int dpHeight;
            // Widths over 655 dp scale a 728x90 shape and 633 to 655 use 81. Widths from 527 to
            // 632 scale a 468x60 shape, 433 to 526 use 68, and narrower ones scale a 320x50 shape.
            // The 411 dp example gives round(411 / 320 * 50) = 64.
            if (adWidth > 655) {
                dpHeight = Math.round(adWidth / 728f * 90f);
            } else if (adWidth > 632) {
                dpHeight = 81;
            } else if (adWidth > 526) {
                dpHeight = Math.round(adWidth / 468f * 60f);
            } else if (adWidth > 432) {
                dpHeight = 68;
            } else {
                dpHeight = Math.round(adWidth / 320f * 50f);
            }
            // The height is clamped between 50 dp and the cap, so the example stays 64 and yields
            // a 411 x 64 dp size, while a very short screen still gets 50.
            dpHeight = Math.max(Math.min(dpHeight, logicalAdHeight), 50);
            adMobSize = new com.google.android.gms.ads.AdSize(adWidth, dpHeight);
        }
        return adMobSize;
    }

}
