package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.instagram.model.Reel;
import app.util.AppUtils;
import stubs.instagram.InstagramStub;

/**
 * Robolectric tests of HomeActivity's story tray for a signed-in account. The tests cover loading
 * and storing the account, the sort dialog and its "sorting" preference, offline retry, request
 * failure, opening a user's stories, the avatar zoom and the favourite heart. loadedTray signs in,
 * opens the home and treats a visible recyclerView as the signal that the tray has loaded. shown
 * reads the username of every row, and connectivity lets a test take the active network away and
 * give it back. sortComparators calls sortUsers directly on a hand-built list with the network
 * off, so nothing loaded from the stub interferes.
 */
public class StoryTrayTest extends UsersTestCase {

    private HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** The tray of ann_archer, loaded. */
    private HomeActivity loadedTray() {
        signIn("ann_archer");
        HomeActivity home = open();
        // The list becomes visible only once the tray has loaded, so that is the wait condition.
        waitUntil(() -> home.recyclerView.getVisibility() == View.VISIBLE);
        return home;
    }

    private static List<String> shown(HomeActivity home) {
        List<String> names = new ArrayList<>();
        // Every adapter position is read through row(), so the whole tray counts, not only the
        // rows on screen.
        for (int i = 0; i < home.recyclerView.getAdapter().getItemCount(); i++)
            names.add(text(row(home.recyclerView, i), R.id.txtusername));
        return names;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** J17: the followed users with stories are listed under the signed-in profile. */
    @Test
    public void loadsTheTray() {
        HomeActivity home = loadedTray();
        assertEquals(Arrays.asList("bob_baker", "cara_cruz"), shown(home));
        assertEquals("Bob Baker", text(row(home.recyclerView, 0), R.id.txtname));
        assertEquals(View.GONE, home.refreshText.getVisibility());
        assertEquals(View.GONE, home.progressBar.getVisibility());
        assertEquals("ann_archer", text(home.navigationView.getHeaderView(0), R.id.usernames));
        // A second visit updates the account's one row.
        loadedTray();
        // uid '1001' is the signed-in account; after two visits it still has exactly one row.
        assertEquals(1, count("select count(*) from accounts where uid = '1001'"));
    }

    /** J17: each choice of the sort dialog reorders the tray and is kept in "sorting". */
    @Test
    public void sortDialogReorders() {
        HomeActivity home = loadedTray();
        // Each step pairs the chosen label with the expected first username. Default and A to Z
        // put bob_baker first; Oldest and Z to A put cara_cruz first. Recent puts bob_baker first,
        // and Oldest is chosen again after it.
        String[][] steps = {{"Oldest", "cara_cruz"}, {"Default", "bob_baker"}, {"Z to A", "cara_cruz"},
                {"Recent", "bob_baker"}, {"Oldest", "cara_cruz"}, {"A to Z", "bob_baker"}};
        // The radio ids are index-matched to steps; radioNewest is the button for "Recent".
        int[] radios = {R.id.radioOldest, R.id.radioDefault, R.id.radioza, R.id.radioNewest, R.id.radioOldest, R.id.radioaz};
        for (int i = 0; i < steps.length; i++) {
            shadowOf(home).clickMenuItem(R.id.action_sort);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(radios[i]).performClick();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleFor(100);
            assertEquals(steps[i][0], steps[i][1], shown(home).get(0));
            // Choosing Default stores an empty string, while every other choice stores its label.
            assertEquals(steps[i][0].equals("Default") ? "" : steps[i][0], AppUtils.getPreference(app, "sorting"));
        }
    }

    /** J17: offline the tray offers txt_refresh; tapping it once online loads the tray. */
    @Test
    public void retryLoadsOnceOnline() {
        signIn("ann_archer");
        // The original network info is kept so it can be restored later in the test.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        HomeActivity home = open();
        assertEquals(View.VISIBLE, home.refreshText.getVisibility());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        home.refreshText.performClick();
        // A tap while still offline loads nothing, and the retry text stays visible.
        assertEquals(View.VISIBLE, home.refreshText.getVisibility());
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        home.refreshText.performClick();
        waitUntil(() -> home.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("bob_baker", "cara_cruz"), shown(home));
        assertEquals(View.GONE, home.refreshText.getVisibility());
    }

    /** The profile and tray requests failing end the spinner and offer txt_refresh. */
    @Test
    public void failedRequestsEndTheSpinner() {
        signIn("ann_archer");
        // With the stub stopped, both the profile and tray requests fail.
        InstagramStub.stop();
        HomeActivity home = open();
        // The spinner disappearing is the sign that both failures were handled.
        waitUntil(() -> home.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.refreshText.getVisibility());
    }

    /** J17: a row opens that user's stories; the avatar zooms and its label opens the full picture. */
    @Test
    public void openUserAndZoomAvatar() {
        HomeActivity home = loadedTray();
        row(home.recyclerView, 0).performClick();
        Intent story = started(home, T_eight_OtherUserStoryActivity.class);
        assertEquals("bob_baker", story.getStringExtra("username"));
        assertEquals("bob_baker", story.getStringExtra("title"));
        assertEquals("1002", story.getStringExtra("userid"));
        // The default true means the assertion proves the extra was explicitly set to false.
        assertFalse(story.getBooleanExtra("isHighlight", true));

        // Row 1 is cara_cruz; tapping her avatar shows the zoom overlay, which appears
        // asynchronously.
        row(home.recyclerView, 1).findViewById(R.id.img_user).performClick();
        waitUntil(() -> home.mainLayout.getVisibility() == View.VISIBLE);
        // The overlay's username label opens the full profile picture and hides the overlay.
        home.usernameText.performClick();
        Intent full = started(home, T_eight_FullImageActivity.class);
        // The default false means the assertion proves the "isDp" extra was set.
        assertTrue(full.getBooleanExtra("isDp", false));
        assertEquals("cara_cruz", full.getStringExtra("username"));
        assertEquals("1003", full.getStringExtra("userid"));
        assertEquals(View.GONE, home.mainLayout.getVisibility());
    }

    /** J17: the heart shows a stored favourite; tapping it deletes the fav row, tapping again adds one. */
    @Test
    public void favouriteToggle() {
        saveFav("bob_baker", "Bob Baker", "1001");
        HomeActivity home = loadedTray();
        View bob = row(home.recyclerView, 0);
        // bob_baker's heart shows checked because of the fav row saved before the tray loaded;
        // cara_cruz has none.
        assertEquals(R.drawable.ic_fav_checked, heart(bob));
        assertEquals(R.drawable.ic_fav_unchecked, heart(row(home.recyclerView, 1)));
        bob.findViewById(R.id.img_fav).performClick();
        // The first tap deletes the stored row, leaving the fav table empty.
        assertEquals(0, count("select count(*) from fav"));
        assertEquals(R.drawable.ic_fav_unchecked, heart(bob));
        bob.findViewById(R.id.img_fav).performClick();
        // Re-adding stores bob's id 1002 as uid and 1001, the signed-in account's uid, as status.
        assertEquals(1, count("select count(*) from fav where uid = '1002' and username = 'bob_baker' and status = '1001'"));
        assertEquals(R.drawable.ic_fav_checked, heart(bob));
    }

    /** Sort rules: "" by ranked position, Recent/Oldest by latest reel media, A to Z/Z to A by username
     * (upper case first); the stored label matches in any case and anything else keeps the order. */
    @Test
    public void sortComparators() {
        // Offline, open() loads nothing, so the userList set below is the only data sortUsers
        // sees.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        HomeActivity home = open();
        String[][] cases = {{"", "amy", "Zed", "bob"}, {"Recent", "Zed", "bob", "amy"}, {"oldest", "amy", "bob", "Zed"},
                {"A to Z", "Zed", "amy", "bob"}, {"z TO a", "bob", "amy", "Zed"}, {"newest", "Zed", "amy", "bob"}};
        for (String[] c : cases) {
            // A fresh list is built for each case, so every sort starts from the JSON order Zed,
            // amy, bob.
            home.userList = new ArrayList<>(Arrays.asList(new Gson().fromJson("["
                    + "{\"ranked_position\":2,\"latest_reel_media\":300,\"user\":{\"pk\":\"1\",\"username\":\"Zed\"}},"
                    + "{\"ranked_position\":1,\"latest_reel_media\":100,\"user\":{\"pk\":\"2\",\"username\":\"amy\"}},"
                    + "{\"ranked_position\":3,\"latest_reel_media\":200,\"user\":{\"pk\":\"3\",\"username\":\"bob\"}}]",
                    Reel[].class)));
            // The label is stored under the "sorting" key; the mixed-case labels check that
            // matching ignores case.
            AppUtils.savePreference(app, c[0], "sorting");
            home.sortUsers();
            List<String> order = new ArrayList<>();
            for (Reel r : home.userList)
                order.add(r.getUser().getUsername());
            assertEquals(c[0], Arrays.asList(c[1], c[2], c[3]), order);
        }
    }
}
