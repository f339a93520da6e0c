/*
 * Runs one interstitial ad flow per showInterstitial call and reports its end to an
 * AdFinishListener. The ad show sequence from AdConfig picks the network: "1"/"3" AdMob, "2"/"4"
 * Facebook, and "5"/"6" alternate by the stored count of all interstitials. Sequences "3", "4" and
 * "5" may switch networks when a load or show fails. A loaded AdMob ad is kept in
 * admobInterstitial, while Facebook events go through the listener from attachFbListener. A
 * LoaderDialog covers the wait for a load, and dismissals, final failures and the no-ad cases call
 * notifyFinished.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ui.loader.LoaderDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    public Activity activity;
    /**
     * Null until loadAdmobInterstitial succeeds; a non-null value is shown directly instead of
     * being loaded again.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    public InterstitialAd fbInterstitial;
    public LoaderDialog progressDialog;
    public AdFinishListener listener;
    /**
     * Allows a single fallback in sequence "5". showInterstitial sets it true, and the first
     * failure clears it before switching networks, so a second failure just finishes.
     */
    public boolean isFirstLoad = true;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        // Created up front so that isAdLoaded can be checked before any load; loadFbInterstitial
        // later replaces it with a new instance.
        fbInterstitial = new InterstitialAd(activity, AdConfig.getFbInterstitialAdId(activity));
    }

    //FB inter ad load
    public final void loadFbInterstitial() {
        Log.d("_ad_config_", "LoadFb_inter_ad: ");
        // The new instance replaces the old one, so each caller shown here runs attachFbListener
        // afterwards to put the listener on it.
        fbInterstitial = new InterstitialAd(activity, AdConfig.getFbInterstitialAdId(activity));
        fbInterstitial.loadAd();
    }

    //show ad_mob inter
    static public void showAdmobInterstitial(InterstitialAdManager manager) {
        if (manager.admobInterstitial != null) {
            // The callback is set before each show so that dismissals and show failures reach this
            // manager; nothing happens while no AdMob ad is loaded.
            manager.admobInterstitial.setFullScreenContentCallback(new AdmobInterstitialCallback(manager));
            manager.admobInterstitial.show(manager.activity);
        }
    }

    //show dialog
    public final void showDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    //dismiss dialog
    static public void dismissDialog(InterstitialAdManager manager) {
        if (manager.progressDialog != null)
            manager.progressDialog.dismiss();
    }

    //fb interatial listener
    public final void attachFbListener() {
        Log.d("_ad_config_", "Fb_inter_ad_Listener: ");
        // Works on the current fbInterstitial, so it has to run after any loadFbInterstitial that
        // replaces it.
        fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("_ad_config_", "onError:fb " + adError.getErrorMessage() + "is first load " + isFirstLoad);
                // On a Facebook failure, "4" falls back to AdMob and "5" does so once per run. "6"
                // bumps the all-interstitial counter before finishing, and any other value just
                // closes the dialog and finishes.
                if (AdConfig.getAdShowSequence(activity).equalsIgnoreCase("4")) {

                    if (admobInterstitial != null)
                        admobInterstitial.show(activity);
                    else {
                        loadAdmobInterstitial();
                        showDialog();
                    }
                    // If an AdMob ad was already there, this attaches the callback and shows it.
                    // If a load was just started, loadAdmobInterstitial shows the ad when it
                    // arrives.
                    showAdmobInterstitial(InterstitialAdManager.this);
                } else if (isFirstLoad && AdConfig.getAdShowSequence(activity).equalsIgnoreCase("5")) {
                    isFirstLoad = false;
                    if (admobInterstitial != null)
                        admobInterstitial.show(activity);
                    else {
                        loadAdmobInterstitial();
                        showDialog();
                    }
                    showAdmobInterstitial(InterstitialAdManager.this);
                } else if (AdConfig.getAdShowSequence(activity).equalsIgnoreCase("6")) {
                    AdConfig.incrementAllInterLoadCount(activity);
                    dismissDialog(InterstitialAdManager.this);
                    notifyFinished();
                } else {
                    dismissDialog(InterstitialAdManager.this);
                    notifyFinished();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, because loads here are started only when an
                // ad is wanted at once.
                dismissDialog(InterstitialAdManager.this);
                fbInterstitial.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                dismissDialog(InterstitialAdManager.this);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("_ad_config_", "onInterstitialDismissed:fb ");
                // Sequences "5" and "6" bump the all-interstitial count, whose parity
                // showInterstitial reads to choose the next network.
                if (AdConfig.getAdShowSequence(activity).equalsIgnoreCase("5") || AdConfig.getAdShowSequence(activity).equalsIgnoreCase("6"))
                    AdConfig.incrementAllInterLoadCount(activity);

                // count the facebook interstitials that were shown
                SharedPreferences.Editor editor = activity.getSharedPreferences("Ads_ids", 0).edit();
                editor.putLong("key_ad_load_count_fb_inter",
                        activity.getSharedPreferences("Ads_ids", 0).getLong("key_ad_load_count_fb_inter", 0L) + 1L);
                editor.apply();
                notifyFinished();
                // The listener is removed after a dismissal so later events on this ad no longer
                // drive the flow.
                attachFbListenerNull();
            }

        }).build();
    }

    private void attachFbListenerNull() {
        Log.d("_ad_config_", "FB_inter_ad_null_listener: ");
        fbInterstitial.buildLoadAdConfig().withAdListener(null).build();
    }

    public final void loadAdmobInterstitial() {
        Log.d("_ad_config_", "LoadAdmob_inter_ad: ");
        AdRequest adRequest = new AdRequest.Builder().build();
        Log.d("_ad_config_", "LoadAdmob_inter_ad: "+AdConfig.getInterstitialAdId(activity));
        // The load runs asynchronously; on success the callback stores the ad and shows it at once
        // through showAdmobInterstitial.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AdConfig.getInterstitialAdId(activity), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd o) {
                admobInterstitial = o;
                showAdmobInterstitial(InterstitialAdManager.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("_ad_config_", "onAdFailedToLoad: " + loadAdError);
                // Same fallback rules as a failure to show in AdmobInterstitialCallback: "3"
                // always tries Facebook, "5" only on the first failure, and "6" counts and
                // finishes.
                if (AdConfig.getAdShowSequence(activity).equalsIgnoreCase("3")) {
                    if (fbInterstitial.isAdLoaded())
                        fbInterstitial.show();
                    else {
                        loadFbInterstitial();
                        showDialog();
                    }
                    attachFbListener();
                }
                //check if user is first trying
                else if (isFirstLoad && AdConfig.getAdShowSequence(activity).equalsIgnoreCase("5")) {
                    isFirstLoad = false;
                    if (fbInterstitial.isAdLoaded())
                        fbInterstitial.show();
                    else {
                        loadFbInterstitial();
                        showDialog();
                    }
                    attachFbListener();
                } else if (AdConfig.getAdShowSequence(activity).equalsIgnoreCase("6")) {
                    AdConfig.incrementAllInterLoadCount(activity);
                    dismissDialog(InterstitialAdManager.this);
                    notifyFinished();
                } else {
                    dismissDialog(InterstitialAdManager.this);
                    notifyFinished();
                }
            }

        });
    }

    public final void notifyFinished() {
        // A null listener, as before the first showInterstitial call, only produces a log line.
        if (listener != null) {
            listener.onFinished();
        } else {
            Log.d("_ad_config_", "ChangeFragment: listener is null ");
        }
    }

    public void showInterstitial(Activity activity, AdFinishListener listener) {
        Log.d("_ad_config_", "ShowAd:");
        // The dialog and listener are replaced on every call, so pending callbacks from an earlier
        // call report to the new listener.
        progressDialog = new LoaderDialog(activity);
        this.listener = listener;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            // Only an explicit "false", ignoring case, skips ads here; any other value goes on to
            // the sequence.
            if (AdConfig.isAdShown(activity).equalsIgnoreCase("false")) {
                notifyFinished();
                return;
            }
            switch (AdConfig.getAdShowSequence(activity)) {
                case "1":
                case "3":
                    // An AdMob ad that is already loaded is shown at once; otherwise a load starts
                    // and the dialog covers the wait until onAdLoaded shows the ad.
                    if (admobInterstitial != null)
                        admobInterstitial.show(activity);
                    else {
                        loadAdmobInterstitial();
                        showDialog();
                    }
                    // For a preloaded ad this attaches the AdmobInterstitialCallback so that its
                    // dismissal ends the flow; right after a load has started, admobInterstitial
                    // is still null.
                    if (admobInterstitial != null) {
                        admobInterstitial.setFullScreenContentCallback(new AdmobInterstitialCallback(this));
                        admobInterstitial.show(this.activity);
                    }
                    break;
                case "2":
                case "4":
                    if (fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        loadFbInterstitial();
                        showDialog();
                    }
                    attachFbListener();
                    break;
                case "5":
                case "6":

                    isFirstLoad = true;
                    //checkfb and admobidCounter
                    Log.d("_ad_config_", "select " + AdConfig.getAdShowSequence(activity) + " :all ad counter " + activity.getSharedPreferences("Ads_ids", 0).getLong("key_ad_load_count_all_inter", 0));
                    // Even counts start with Facebook and odd counts with AdMob; for example, a
                    // count of 3 loads or shows AdMob.
                    if (activity.getSharedPreferences("Ads_ids", 0).getLong("key_ad_load_count_all_inter", 0) % 2 == 0) {
                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {
                            loadFbInterstitial();
                            showDialog();
                        }
                        attachFbListener();
                    } else {
                        if (admobInterstitial != null) {
                            admobInterstitial.show(activity);
                        } else {
                            loadAdmobInterstitial();
                            showDialog();
                        }
                    }
                    break;
                default:
                    // An unknown sequence shows nothing and ends the flow at once.
                    notifyFinished();
            }
        } else {
            notifyFinished();
        }
    }

    /**
     * Called when an ad flow ends, whether an ad was shown, failed or was skipped.
     */
    public interface AdFinishListener {
        void onFinished();
    }

}
