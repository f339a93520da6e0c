/*
 * Shows an app-open ad each time the app as a whole comes to the foreground, if the configured ad
 * flag reads "true". The constructor hooks into both the per-activity callbacks and the process
 * lifecycle. The activity callbacks keep currentActivity pointing at the latest started or resumed
 * screen. The process ON_START event runs onStart, which either shows an ad already held in
 * appOpenAd or asks loadAd to fetch one. So one foreground start typically only loads an ad and a
 * later one shows it.
 */
package com.Zallelin.GetLikeInsta.adclass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.Zallelin.GetLikeInsta.application.MyApp;

import app.ads.AdConfig;
import app.ads.AppOpenAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    /**
     * Static, so every instance shares it; onStart treats true as "do not show now" and requests a
     * load instead.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApp myApp;
    /**
     * Holds a loaded ad until onStart shows it; while non-null, loadAd returns without requesting
     * another.
     */
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;

    public AppOpenManager(MyApp myApp) {
        this.myApp = myApp;
        // The activity callbacks feed currentActivity, which both loadAd and onStart read.
        this.myApp.registerActivityLifecycleCallbacks(this);
        Log.d(TAG, "AppOpenManager: ");
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public void loadAd() {
        // An ad that is loaded but not yet shown is never replaced by a new request.
        if (appOpenAd != null) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // The loaded ad is kept here until the next foreground start shows it.
                        appOpenAd = ad;

                    }

                    // A failed load leaves appOpenAd null, so the next onStart calls loadAd again.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    }
                };
        // The ad unit id is looked up through the current activity, so with no activity no request
        // is sent and a later foreground start tries again.
        if (currentActivity != null) {

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    this.myApp,
                    AdConfig.getAppOpenAdId(currentActivity),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any destroyed activity clears the reference, even one that is not current; the next
        // start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The flag is compared as a string ignoring case, so "TRUE" also enables ads; any other
        // value skips both showing and loading.
        if (AdConfig.isAdShown(currentActivity).equalsIgnoreCase("true")) {
            if (isShowingAd || appOpenAd == null) {
                Log.d(TAG, "Can not show ad.");
                loadAd();
            } else {
                Log.d(TAG, "Will show ad.");
                AppOpenAdListener appOpenAdListener =
                        new AppOpenAdListener(this);
                // The listener is built around this manager and receives the ad's full-screen
                // content events.
                appOpenAd.setFullScreenContentCallback(appOpenAdListener);
                appOpenAd.show(currentActivity);
            }
            Log.d(TAG, "onStart");
        }
    }
}
