/*
 * Checks ad behaviour on the home, downloads and other-user screens, with the ad settings held in
 * the Ads_ids shared preferences. Each test starts with ads off and AppOpenManager.isShowingAd
 * cleared, turns ads on through adsOn with a sequence value, then drives a screen and counts
 * requests through AdConfig.getBannerLoadCount or the stored per-network load counters. No load
 * ever fills, so every check is that the flow carries on and the ad slots stay empty.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.Zallelin.GetLikeInsta.adclass.AppOpenManager;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.ads.AdConfig;
import app.ui.loader.LoaderDialog;

/** J2: ads through the SDK stand-ins, whose every load answers no-fill. */
public class AdsTest extends AppTestCase {

    /**
     * The preferences that the ad code reads its switch, sequence and load counters from. The
     * field is reassigned before each test.
     */
    SharedPreferences ads;

    @Before
    public void adPrefs() {
        // isShowingAd is static, so a value left by an earlier test would otherwise carry into
        // this one.
        AppOpenManager.isShowingAd = false;
        ads = app.getSharedPreferences("Ads_ids", Context.MODE_PRIVATE);
    }

    void adsOn(String sequence) {
        // commit writes synchronously, so the next activity built already sees ads on with the
        // given sequence.
        ads.edit().putString("key_is_ad_show", "true").putString("ad_show_sequence", sequence).commit();
    }

    HomeActivityTwo home() {
        return Robolectric.buildActivity(HomeActivityTwo.class).setup().get();
    }

    /** J2: ads off (the default): no loader, no native request; the downloads screen opens at once. */
    @Test
    public void adsOffActsAtOnce() {
        HomeActivityTwo home = home();
        shadowOf(home).clickMenuItem(R.id.action_downloads);
        started(home, ActivityDownload.class);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // A count of zero shows that the home made no native request while ads were off.
        assertEquals(0, AdConfig.getBannerLoadCount(home));
    }

    /** J2: ads on: the home's native slot, the gate before the exit dialog and the dialog's native slot ask AdMob then Facebook, get no fill and stay empty; the dialog opens. */
    @Test
    public void adsOnNoFillStillOpensExitDialog() {
        adsOn("3");
        HomeActivityTwo home = home();
        idleFor(100);
        // Two requests for the home's native slot: AdMob, then Facebook after AdMob's no-fill.
        assertEquals(2, AdConfig.getBannerLoadCount(home));
        assertEquals(0, home.nativeAdLayout.getChildCount());
        // Back first shows the loader dialog, the gate that runs before the exit dialog.
        home.onBackPressed();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof LoaderDialog && loader.isShowing());
        // After 200 ms the no-fill has ended the gate and the loader has closed.
        idleFor(200);
        assertFalse(loader.isShowing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.tv_exit));
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.ll_ad_placeholder)).getChildCount());
        // Five in all: the two from the home plus three more from the gate and the exit dialog's
        // slot together.
        assertEquals(5, AdConfig.getBannerLoadCount(home));
    }

    /** J2: for every sequence, and an unknown one, the gate ends after the no-fill and the downloads screen opens; offline it opens at once. */
    @Test
    public void everySequenceEndsTheGate() {
        // 6 appears twice and 9 is an unknown value. Every value, including the unknown one, must
        // still end the gate and open downloads.
        for (String sequence : new String[]{"1", "2", "3", "4", "5", "6", "6", "9"}) {
            adsOn(sequence);
            HomeActivityTwo home = home();
            shadowOf(home).clickMenuItem(R.id.action_downloads);
            idleFor(100);
            // The sequence is passed as the failure message, so a failing round names its own
            // value.
            assertEquals(sequence, ActivityDownload.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertFalse(sequence, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(sequence, 0, home.nativeAdLayout.getChildCount());
        }
        HomeActivityTwo home = home();
        // With no active network, downloads opens without any idling, so the gate is skipped
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.action_downloads);
        started(home, ActivityDownload.class);
    }

    /** J2: ads on: another user's page puts an AdMob banner in its slot, falls back to Facebook on the no-fill, and the slot shows nothing. */
    @Test
    public void bannerFallsBackAndStaysEmpty() {
        signIn("ann_archer");
        adsOn("3");
        Intent intent = new Intent(app, T_eight_OtherUserStoryActivity.class).putExtra("username", "bob_baker")
                .putExtra("title", "bob_baker").putExtra("userid", "1002").putExtra("isHighlight", false);
        T_eight_OtherUserStoryActivity page = Robolectric.buildActivity(T_eight_OtherUserStoryActivity.class, intent).setup().get();
        // 300 ms of looper time covers the AdMob no-fill and the Facebook request that follows it.
        idleFor(300);
        assertEquals(1, page.adLayout.getChildCount());
        // After the fallback the slot holds a Facebook AdView. That view has no children because
        // nothing filled.
        assertTrue(page.adLayout.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(0, ((ViewGroup) page.adLayout.getChildAt(0)).getChildCount());
        // Each network's banner counter is 1, so the page asked each network exactly once.
        assertEquals(1, ads.getLong("key_ad_load_count_ad_mob_banner", 0));
        assertEquals(1, ads.getLong("key_ad_load_count_fb_banner", 0));
    }

    /** J2: coming to the foreground, the app-open manager asks nothing while ads are off, and with ads on asks the stand-in and, with no fill, shows nothing. */
    @Test
    public void appOpenAdOnForeground() {
        // Sets up the process lifecycle owner so the app-open manager can observe the app coming
        // to the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = null;
        // The manager is one of the application's activity lifecycle callbacks. It is found by
        // reading that private list by reflection.
        for (Object callback : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks"))
            if (callback instanceof AppOpenManager)
                manager = (AppOpenManager) callback;
        ActivityController<HomeActivityTwo> home = Robolectric.buildActivity(HomeActivityTwo.class).setup();
        // Read while ads are off. A null load callback means no request was made.
        Object offRequest = manager.loadCallback;
        home.pause().stop();
        idleFor(1000);
        // Ads are turned on while the app is in the background, so the restart is the first
        // foreground with ads on.
        adsOn("1");
        home.restart().resume();
        idleFor(100);
        Object onRequest = manager.loadCallback;
        Object shown = manager.appOpenAd;
        home.pause().stop().destroy();
        idleFor(1000);
        assertNull(offRequest);
        assertNotNull(onRequest);
        assertNull(shown);
        // The flag stays false because there was no fill and nothing was shown.
        assertFalse(AppOpenManager.isShowingAd);
    }
}
