/*
 * Static helpers over one private SharedPreferences file. String reads default to an empty string.
 * Writes use apply, so the in-memory value changes at once while the disk write is queued to run
 * asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/* Prefs (file STORYDOWNL), toast and network helper. */
public final class AppUtils {
    private static final String PREFS = "STORYDOWNL";

    private AppUtils() {
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static String getPreference(Context context, String key) {
        // A missing key gives an empty string, never null, so callers test for emptiness instead
        // of null.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Value comes before key here, the reverse of getPreference's argument order. Swapping them
     * would store the key under the value's name.
     */
    public static void savePreference(Context context, String value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void savePreference(Context context, boolean value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo returns null when there is no network, which makes this false
        // without calling isConnected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
