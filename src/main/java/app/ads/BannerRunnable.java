/*
 * Decides whether and how to place a banner when run. A banner is placed only with an active
 * network connection and when AdConfig.isAdShown returns "true", ignoring case. The ad show
 * sequence then maps to a BannerAds method: "1" to "4" use a fixed method, "5" and "6" alternate
 * networks, and any other value shows nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.LinearLayout;

public class BannerRunnable implements Runnable {
    public final Activity activity;
    public final LinearLayout layout;
    public final int adIndex;

    public BannerRunnable(Activity activity, LinearLayout layout, int adIndex) {
        this.activity = activity;
        this.layout = layout;
        this.adIndex = adIndex;
    }

    @Override
    public void run() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and the null check comes
        // first so isConnected is never called on null.
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();

        if (isConnected && AdConfig.isAdShown(activity).equalsIgnoreCase("true")) {

            switch (AdConfig.getAdShowSequence(activity)) {

                case "1":
                    BannerAds.showAdmobBanner(activity, layout, adIndex);
                    break;
                case "2":
                    BannerAds.showFbBanner(activity, layout, adIndex);
                    break;
                case "3":
                    BannerAds.showAdmobBannerWithFallback(activity, layout, adIndex);
                    break;
                case "4":
                    BannerAds.showFbBannerWithFallback(activity, layout, adIndex);
                    break;
                case "5":
                    Log.d("_Ad_config_banner_","ShowBanner:5 "+ AdConfig.getBannerLoadCount(activity));

                    // The parity of the banner load count picks the network: even tries AdMob
                    // first with a Facebook fallback, odd the reverse. For example, a count of 4
                    // picks AdMob first.
                    if (AdConfig.getBannerLoadCount(activity) % 2 == 0) {
                        BannerAds.showAdmobBannerWithFallback(activity, layout, adIndex);
                    } else {
                        BannerAds.showFbBannerWithFallback(activity, layout, adIndex);
                    }
                    break;
                case "6":
                    Log.d("_Ad_config_banner_","ShowBanner:6 "+ AdConfig.getBannerLoadCount(activity));
                    // Same parity rule as "5", but without fallbacks: even gives a lone AdMob
                    // banner, odd a lone Facebook one.
                    if (AdConfig.getBannerLoadCount(activity) % 2 == 0) {
                        BannerAds.showAdmobBanner(activity, layout, adIndex);
                    } else {
                        BannerAds.showFbBanner(activity, layout, adIndex);
                    }
                    break;
            }
        }
    }

}
