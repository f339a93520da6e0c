/*
 * Exercises the home screen under Robolectric: each test builds HomeActivityTwo through the home
 * helpers, drives its views with clicks, broadcasts and shadowed network or package state, then
 * checks toasts, dialogs, started intents, preferences and the accounts table.
 * HomeActivityTwo.adDialog is a static shared by every instance, so it is cleared before each
 * test, and the promo tests read it to reach the dialog an instance showed. find walks a view tree
 * for visible text, so the snackbar and dialogs can be checked without knowing their view ids.
 * Several tests build a second home on purpose, to check state that outlives one instance, such as
 * the saved account row or the "service" preference.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.instagram.model.Reel;
import app.ui.AppDatabaseHelper;
import app.util.AppUtils;
import stubs.instagram.InstagramStub;

/** The home screen (HomeActivityTwo) and what its views do. */
public class HomeTest extends AppTestCase {

    /**
     * A post link shared by the share and paste tests; the paste test expects the stub's answer
     * for it to carry the caption "Fresh bread".
     */
    static final String LINK = "https://www.instagram.com/p/BobPhoto1/";

    /**
     * Without this reset, a dialog left by an earlier test would break the null checks in
     * promoSkippedWhenInstalledOrShown.
     */
    @Before
    public void freshStatics() {
        HomeActivityTwo.adDialog = null;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * listeners exist by the time get() returns.
     */
    static HomeActivityTwo home(Intent intent) {
        return Robolectric.buildActivity(HomeActivityTwo.class, intent).setup().get();
    }

    /**
     * An explicit intent with no extras, so the home starts with no shared text and no extra that
     * changes its start-up.
     */
    HomeActivityTwo home() {
        return home(new Intent(app, HomeActivityTwo.class));
    }

    /**
     * The header is read fresh on every call, and it can still hold its layout text before the
     * profile arrives, which is why callers retry it through waitUntil rather than asserting once.
     */
    static String header(HomeActivityTwo home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    /** The shown view under root whose text is text, or null. */
    static TextView find(View root, String text) {
        // isShown requires the view and all its ancestors to be visible and attached, so hidden
        // copies of the same text are skipped; contentEquals also matches spanned text without
        // building a String.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText()))
            return (TextView) root;
        // Children are searched depth-first in index order and the first match wins, so with
        // duplicate visible texts the earliest in the tree is returned.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        // Reached both by a non-matching leaf and by a group none of whose descendants matched.
        return null;
    }

    /**
     * idleFor(200) lets queued main-looper work run before the latest dialog is read; the text
     * check makes sure that dialog is the exit one and not one shown earlier.
     */
    static Dialog exitDialog(HomeActivityTwo home) {
        home.onBackPressed();
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "Do you want to exit?"));
        return dialog;
    }

    /** J3: the drawer header shows the signed-in account; the accounts table keeps one row for it. */
    @Test
    public void profileFillsHeaderAndSavesAccount() {
        // Credentials are stored before the activity starts, so its first profile request runs as
        // this account.
        signIn("ann_archer");
        HomeActivityTwo home = home();
        // The header fills only after the profile answer arrives, so the username is awaited
        // before the full name is checked once.
        waitUntil(() -> "ann_archer".equals(header(home, R.id.usernames)));
        assertEquals("Ann Archer", header(home, R.id.txt_fullname));
        // A second home loads and saves the same profile again, so the single-row check below
        // proves that a repeat save does not add a duplicate.
        HomeActivityTwo again = home();
        waitUntil(() -> "ann_archer".equals(header(again, R.id.usernames)));
        Cursor row = new AppDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select name, username, uid, sessionid from accounts", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // The four columns are joined into one string so that a mismatch shows every value in a
        // single failure message.
        assertEquals("Ann Archer ann_archer 1001 sess-ann-1001",
                row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getString(3));
        row.close();
    }

    /** J3: offline the home shows txt_refresh and the no_internet toast; tapping it once online loads the profile. */
    @Test
    public void offlineRefreshRetries() {
        signIn("ann_archer");
        // The current network info is kept so it can be restored later; setting it to null makes
        // getActiveNetworkInfo return null, which the home treats as offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivityTwo home = home();
        View refresh = home.findViewById(R.id.txt_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The first toast comes from start-up alone, before any click.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        refresh.performClick();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The click made while still offline repeats the toast, bringing the count to two, and
        // leaves the refresh view shown.
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(cm).setActiveNetworkInfo(network);
        refresh.performClick();
        // Once the network is back, the click hides the refresh view synchronously; the profile
        // itself arrives later.
        assertEquals(View.GONE, refresh.getVisibility());
        waitUntil(() -> "ann_archer".equals(header(home, R.id.usernames)));
    }

    /** J5: a link shared to the app as plain text opens the home with it in the link field. */
    @Test
    public void sharedLinkFillsField() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK);
        // Resolving through the package manager checks that the manifest routes a plain-text
        // ACTION_SEND to the home, not just that the home accepts such an intent.
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(HomeActivityTwo.class.getName(), target.activityInfo.name);
        // setClassName makes the intent explicit while keeping its action, type and text extra.
        HomeActivityTwo home = home(share.setClassName(app, target.activityInfo.name));
        assertEquals(LINK, home.linkEdit.getText().toString());
    }

    /** J6: a finished download shows the snackbar "Download Completed", whose VIEW opens the downloads. */
    @Test
    public void downloadCompleteSnackbarOpensDownloads() {
        HomeActivityTwo home = home();
        // The broadcast carries no download id, so the snackbar must appear for the action alone.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The snackbar is shown through posted work, so the looper runs for a while before its
        // text is searched.
        idleFor(1000);
        View coordinator = home.findViewById(R.id.coordinator);
        assertNotNull(find(coordinator, "Download Completed"));
        // VIEW is the snackbar's action text, found the same way as its message.
        find(coordinator, "VIEW").performClick();
        started(home, ActivityDownload.class);
    }

    /** J7: paste puts the clipboard's link in the field; once its post has loaded, copy puts the caption on the clipboard. */
    @Test
    public void pasteLinkThenCopyCaption() {
        HomeActivityTwo home = home();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The paste view reads the primary clip, so the link is placed there first.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", LINK));
        home.findViewById(R.id.txt_paste).performClick();
        assertEquals(LINK, home.linkEdit.getText().toString());
        home.findViewById(R.id.txt_download).performClick();
        // The caption appears only after the download click has loaded the post, so the copy click
        // must come after it.
        waitUntil(() -> "Fresh bread".contentEquals(home.captionText.getText()));
        home.findViewById(R.id.txtCopy).performClick();
        assertEquals("Fresh bread", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Caption Copied", ShadowToast.getTextOfLatestToast());
    }

    /** J8: the switch starts and stops PhotoVidService and keeps "service"; the service's notification stops it and unchecks the switch. */
    @Test
    public void serviceSwitch() {
        // Mode 0 is MODE_PRIVATE; the test reads the same preference file the switch writes.
        SharedPreferences prefs = app.getSharedPreferences("STORYDOWNL", 0);
        HomeActivityTwo home = home();
        home.serviceSwitch.performClick();
        // getNextStartedService consumes the recorded start, so the later stop checks see only
        // their own entries.
        assertEquals(PhotoVidService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("service", false));
        // A freshly built home reads the stored flag, so its switch starts checked.
        assertTrue(home().serviceSwitch.isChecked());
        home.serviceSwitch.performClick();
        assertEquals(PhotoVidService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("service", true));

        // The service is switched on again so that the notification it posts can be used to stop
        // it.
        home.serviceSwitch.performClick();
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1, which posts the
        // foreground notification read next.
        PhotoVidService service = Robolectric.buildService(PhotoVidService.class).create().startCommand(0, 1).get();
        // The notification's content PendingIntent is unwrapped to the intent it saved, which is
        // then used to open a home directly.
        Intent close = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        // Opening the home with that intent must stop the service, clear the flag and leave the
        // switch unchecked.
        HomeActivityTwo closed = home(close);
        assertFalse(closed.serviceSwitch.isChecked());
        assertFalse(prefs.getBoolean("service", true));
        assertEquals(PhotoVidService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** J12: back opens the exit dialog: close dismisses it, rate opens the store listing and exits, exit exits. */
    @Test
    public void backOpensExitDialog() {
        HomeActivityTwo home = home();
        Dialog dialog = exitDialog(home);
        // Close only dismisses the dialog; the activity keeps running.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The same home can open the dialog again after it was dismissed.
        dialog = exitDialog(home);
        dialog.findViewById(R.id.tv_rate_us).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate option opens the Play Store web listing for this package through an ACTION_VIEW
        // intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.Zallelin.GetLikeInsta", rate.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());

        // A new home is needed here because the first one is already finishing after the rate
        // option.
        HomeActivityTwo other = home();
        exitDialog(other).findViewById(R.id.tv_exit).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * savePreference takes the value before the key; "ad" set to "0" marks the promo as not shown
     * yet, and the image URLs point at the stub server.
     */
    void promoPrefs() {
        signIn("ann_archer");
        AppUtils.savePreference(app, "0", "ad");
        AppUtils.savePreference(app, "com.example.promo", "package_name");
        AppUtils.savePreference(app, InstagramStub.baseUrl() + "/media/promo_icon.jpg", "appicon");
        AppUtils.savePreference(app, InstagramStub.baseUrl() + "/media/promo_cover.jpg", "coverimage");
        AppUtils.savePreference(app, "Promo App", "apptitle");
        AppUtils.savePreference(app, "Edits photos", "appdescription");
    }

    /** Home with an entry in accountItems, which the promo needs and nothing in the app fills. */
    HomeActivityTwo promoHome() {
        // The entry is added right after setup, before the profile answer arrives and the promo
        // check runs.
        HomeActivityTwo home = home();
        home.accountItems.add(new Reel());
        waitUntil(() -> "ann_archer".equals(header(home, R.id.usernames)));
        // The promo dialog is shown after the profile loads, so the looper runs further after the
        // header has filled.
        idleFor(600);
        return home;
    }

    /** J13: after the profile loads, the promo from the prefs shows for an app not installed; install opens its store page, close dismisses. */
    @Test
    public void promoDialogInstallAndClose() {
        promoPrefs();
        HomeActivityTwo home = promoHome();
        Dialog dialog = HomeActivityTwo.adDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Promo App", ((TextView) dialog.findViewById(R.id.appTitle)).getText().toString());
        assertEquals("Edits photos", ((TextView) dialog.findViewById(R.id.appDesc)).getText().toString());
        // Showing the promo moves "ad" from "0" to "9", which keeps it from showing again.
        assertEquals("9", AppUtils.getPreference(app, "ad"));
        dialog.findViewById(R.id.install).performClick();
        // Install opens the store page through the market scheme with the promo's package_name.
        assertEquals("market://details?id=com.example.promo", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // "ad" is put back to "0" so the second home shows the promo again.
        AppUtils.savePreference(app, "0", "ad");
        HomeActivityTwo again = promoHome();
        // The static now holds the second home's dialog, because showing it replaced the first
        // one.
        HomeActivityTwo.adDialog.findViewById(R.id.btn_close).performClick();
        assertFalse(HomeActivityTwo.adDialog.isShowing());
        // Close starts no activity, unlike install.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** J13: no promo while the app is installed, nor once it has been shown ("ad" no longer "0"). */
    @Test
    public void promoSkippedWhenInstalledOrShown() {
        promoPrefs();
        PackageInfo promo = new PackageInfo();
        promo.packageName = "com.example.promo";
        // Installing the package through the shadow package manager makes the home see the
        // promoted app as installed.
        shadowOf(app.getPackageManager()).installPackage(promo);
        promoHome();
        assertNull(HomeActivityTwo.adDialog);
        // A skipped promo leaves "ad" at "0", so it can still show once the app is gone.
        assertEquals("0", AppUtils.getPreference(app, "ad"));

        shadowOf(app.getPackageManager()).deletePackage("com.example.promo");
        // With the app removed but "ad" already past "0", the promo is skipped for that reason
        // alone; adDialog is still null because nothing set it in the first half.
        AppUtils.savePreference(app, "9", "ad");
        promoHome();
        assertNull(HomeActivityTwo.adDialog);
    }
}
