/*
 * Looks up ad unit ids and ad display settings in the private SharedPreferences file "Ads_ids",
 * and keeps per-format load counters there. Each id getter checks the live-mode flag: when it
 * equals "true" (any case) the id comes from preferences, otherwise from a string resource. For
 * banner, rectangle and Facebook interstitial ids the stored value is a comma-separated list, and
 * a load counter picks one entry so that ids rotate as the counter grows. The increment methods
 * raise those counters, so calling them between loads moves the rotation forward.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.Zallelin.GetLikeInsta.R;

public class AdConfig {

    /**
     * Returns the counter raised by incrementAllBannerLoadCount; NativeAdLoader.showBanner uses
     * whether it is even or odd to alternate ad networks.
     */
    public static long getBannerLoadCount(Context context) {
        return context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_all_banner",0);

    }
    /**
     * This counter picks the list entry in getFbInterstitialAdId; it defaults to 0, which selects
     * the first id.
     */
    public static long getFbInterstitialLoadCount(Context context) {
        return context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_fb_inter",0);

    }
    public static String getAppOpenAdId(Context context) {
        // In live mode an unset key yields the empty default, not the resource id.
        String id = AdConfig.isLiveMode(context).equalsIgnoreCase("true")?context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("admob_app_open",""):context.getResources().getString(R.string.google_app_open_ad_id);
        return id;

    }
    public static String getBannerAdId(Context context) {
        String id = null;
        if(AdConfig.isLiveMode(context).equalsIgnoreCase("true")){

            // Splitting on commas lets one preference hold several ids; the counter under a
            // separate key chooses among them.
            String[] array = context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("admob_banner", "").split(",");
            long count= context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_ad_mob_banner",0);
            // The cast applies to count before the modulo, so the arithmetic is on int. Example:
            // count 7 with three listed ids gives 7 % 3 = 1, the second id; count 8 gives the
            // third.
            id = array[(int)count%array.length];

        }else{
            id=context.getResources().getString(R.string.google_banner_ad_id);
        }

        return id;
    }
    public static String getInterstitialAdId(Context context) {
        String id = AdConfig.isLiveMode(context).equalsIgnoreCase("true")?context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("admob_inter",""):context.getResources().getString(R.string.google_interstitial_ad_id);
        return id;

    }
    /**
     * NativeAdLoader.showBanner reads values "1" to "6"; any other value, including the empty
     * default, matches no case there and no native ad is loaded.
     */
    public static String getAdShowSequence(Context context) {
        return context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("ad_show_sequence","");
    }
    public static String getFbBannerAdId(Context context) {
        String id = null;

        if(AdConfig.isLiveMode(context).equalsIgnoreCase("true")){

            String[] array = context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("fb_banner", "").split(",");
            long count= context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_fb_banner",0);
            id = array[(int)count%array.length];

        }else{
            id=context.getResources().getString(R.string.fb_banner_id);
        }
        return id;
    }

    public static String getFbInterstitialAdId(Context context) {
        String id = null;
        // Unlike the other rotating getters, the list and index are computed before the mode
        // check; in test mode they are discarded for the resource id.
        String[] array = context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("fb_inter", "").split(",");
        long count= getFbInterstitialLoadCount(context);
        id = array[(int)count%array.length];
        Log.d("__Shared_pref__", "GetFbInter:count "+getFbInterstitialLoadCount(context)+" id "+id+" len"+array.length);
        if(AdConfig.isLiveMode(context).equalsIgnoreCase("true")){
            // Re-reads the counter; this gives the same entry as before unless the counter changed
            // between the two reads.
            id = array[(int)getFbInterstitialLoadCount(context)%array.length];
            return id;

        }else{
            id=context.getResources().getString(R.string.fb_inter);
        }

        return id;

    }
    public static String getFbNativeAdId(Context context) {
        String id = AdConfig.isLiveMode(context).equalsIgnoreCase("true")?context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("fb_native",""):context.getResources().getString(R.string.fb_native);
        return id;

    }
    public static String getFbRectangleAdId(Context context) {
        String id = null;
        if(AdConfig.isLiveMode(context).equalsIgnoreCase("true")){

            String[] array = context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("fb_rectangle", "").split(",");
            long count= context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_fb_rectangle",0);
            id = array[(int)count%array.length];

        }else{
            id=context.getResources().getString(R.string.fb_rectangle_id);
        }
        return id;

    }
    /**
     * Flags are stored as strings defaulting to "false"; callers compare them with
     * equalsIgnoreCase("true"), so any other value counts as off.
     */
    public static String isAdShown(Context context) {
        return context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("key_is_ad_show","false");
    }
    /**
     * Every id getter here, and AdMobNativeLoader.loadAd, branches on this value, so while it is
     * unset only resource ids are used.
     */
    public static String isLiveMode(Context context) {
        return context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("key_is_live_mode","false");
    }
    public static String getSplashAdType(Context context) {
        return context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getString("key_splash_ad_type","false");
    }
    public static void incrementBannerLoadCount(Context context) {
        SharedPreferences.Editor editor =context.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE).edit();
        // Read-add-write on the same key; apply() updates the in-memory value at once and writes
        // to disk later, so the next getter call already sees the new count.
        editor.putLong("key_ad_load_count_ad_mob_banner",context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_ad_mob_banner",0)+1);
        editor.apply();

    }
    public static void incrementAllBannerLoadCount(Context context) {
        SharedPreferences.Editor editor =context.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE).edit();
        // This is the counter read by getBannerLoadCount, separate from the AdMob banner rotation
        // key above.
        editor.putLong("key_ad_load_count_all_banner",context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_all_banner",0)+1);
        editor.apply();

    }
    public static void incrementAllInterLoadCount(Context context) {
        SharedPreferences.Editor editor =context.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE).edit();
        editor.putLong("key_ad_load_count_all_inter",context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_all_inter",0)+1);
        editor.apply();

    }
    public static void incrementFbBannerLoadCount(Context context) {
        SharedPreferences.Editor editor =context.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE).edit();
        editor.putLong("key_ad_load_count_fb_banner",context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_fb_banner",0)+1);
        editor.apply();

    }
    public static void incrementFbRectangleLoadCount(Context context) {
        SharedPreferences.Editor editor =context.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE).edit();
        editor.putLong("key_ad_load_count_fb_rectangle",context.getSharedPreferences("Ads_ids",Context.MODE_PRIVATE).getLong("key_ad_load_count_fb_rectangle",0)+1);
        editor.apply();

    }


}
