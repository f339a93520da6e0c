/*
 * Drives the multi-account screen against accounts rows written straight into the app database,
 * then checks which account the prefs and ApiClient hold afterwards. Each test seeds rows with
 * saveAccount, marks one account active with signIn, builds a fresh screen with open, and acts on
 * rows through row and remove. The inherited count, text and started helpers read the database, a
 * view's text and the next started intent. In these tests the list shows rows in the order they
 * were saved, so position 0 is always the first account saved.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ApiClient;
import app.ui.AppDatabaseHelper;
import app.util.AppUtils;
import stubs.instagram.InstagramStub;

public class AccountsTest extends UsersTestCase {

    /** An accounts row as the home's profile load saves it. */
    private void saveAccount(String username, String name) {
        // Takes the uid and session id from InstagramStub for the username, so the row matches
        // what signIn stores for the same name and the screen can mark that row active.
        saveAccount(InstagramStub.pk(username), username, name, InstagramStub.sessionId(username));
    }

    /**
     * Writes one accounts row directly. Status repeats the uid and dp stays empty. The
     * four-argument form lets a test use ids that the stub does not derive, as removalRules does
     * for a username containing a quote.
     */
    private void saveAccount(String uid, String username, String name, String sessionId) {
        ContentValues v = new ContentValues();
        v.put("uid", uid);
        v.put("username", username);
        v.put("name", name);
        v.put("dp", "");
        v.put("sessionid", sessionId);
        v.put("status", uid);
        AppDatabaseHelper.getInstance(app).getWritableDatabase().insert("accounts", null, v);
    }

    private MultiAccountActivity open() {
        // Builds, creates, starts and resumes a new screen on each call, so the screen reads the
        // rows and prefs as they are at that moment.
        return Robolectric.buildActivity(MultiAccountActivity.class, new Intent(app, MultiAccountActivity.class)).setup().get();
    }

    private static View row(MultiAccountActivity screen, int position) {
        return row(screen.recyclerView, position);
    }

    /** Taps a row's remove icon and answers the dialog with the button `which`; returns the dialog. */
    private static AlertDialog remove(MultiAccountActivity screen, int position, int which) {
        row(screen, position).findViewById(R.id.img_remove).performClick();
        // Takes the most recent dialog, so a test that removes twice always answers the newest
        // confirmation rather than an earlier one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Lets the button's handler, and any work it posts on the main looper, finish before the
        // caller asserts.
        idleFor(100);
        return dialog;
    }

    /** J16: one row per saved account, the active one checked; a tap switches to another. */
    @Test
    public void listAndSwitch() {
        saveAccount("ann_archer", "Ann Archer");
        saveAccount("bob_baker", "Bob Baker");
        signIn("ann_archer");
        MultiAccountActivity screen = open();
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Ann Archer", text(row(screen, 0), R.id.fname));
        assertEquals("Bob Baker", text(row(screen, 1), R.id.fname));
        assertTrue(((RadioButton) row(screen, 0).findViewById(R.id.radio)).isChecked());
        assertFalse(((RadioButton) row(screen, 1).findViewById(R.id.radio)).isChecked());

        // Tapping Bob's radio copies his uid and session into both the prefs and ApiClient, then
        // finishes the screen and starts the home.
        row(screen, 1).findViewById(R.id.radio).performClick();
        assertEquals("1002", AppUtils.getPreference(app, "userid"));
        assertEquals("sess-bob-1002", AppUtils.getPreference(app, "sessionid"));
        assertEquals("1002", ApiClient.userId);
        assertEquals("sess-bob-1002", ApiClient.sessionId);
        assertTrue(screen.isFinishing());
        started(screen, HomeActivityTwo.class);

        // With Bob active, a fresh screen still lists Ann first, and a tap on her whole row, not
        // only its radio, switches back.
        MultiAccountActivity again = open();
        row(again, 0).performClick();
        assertEquals("1001", AppUtils.getPreference(app, "userid"));
        assertEquals("sess-ann-1001", ApiClient.sessionId);
        started(again, HomeActivityTwo.class);

        MultiAccountActivity active = open();
        // Ann is active now, so tapping her own row only finishes the screen and starts nothing.
        row(active, 0).performClick();
        assertTrue(active.isFinishing());
        assertNull(shadowOf(active).getNextStartedActivity());
    }

    /** J16: YES removes the account and the first remaining one becomes active. */
    @Test
    public void removeSwitchesToTheFirstRemaining() {
        saveAccount("ann_archer", "Ann Archer");
        saveAccount("bob_baker", "Bob Baker");
        signIn("bob_baker");
        MultiAccountActivity screen = open();
        // Bob, the active account, sits at position 1. Removing him leaves Ann as the only row,
        // and her ids become active.
        AlertDialog dialog = remove(screen, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Are you sure want to remove Bob Baker ?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals(0, count("select count(*) from accounts where username = 'bob_baker'"));
        assertEquals(1, count("select count(*) from accounts"));
        assertEquals("1001", AppUtils.getPreference(app, "userid"));
        assertEquals("sess-ann-1001", AppUtils.getPreference(app, "sessionid"));
        assertEquals("1001", ApiClient.userId);
        assertEquals("sess-ann-1001", ApiClient.sessionId);
        assertTrue(screen.isFinishing());
        started(screen, HomeActivityTwo.class);
    }

    /** J16: removing the last account logs out; its session no longer opens a private post. */
    @Test
    public void removingTheLastAccountLogsOut() {
        saveAccount("cara_cruz", "Cara Cruz");
        signIn("cara_cruz");
        MultiAccountActivity screen = open();
        // With a single account, removal empties userid and sessionid and restarts the home in a
        // new, cleared task.
        remove(screen, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("select count(*) from accounts"));
        assertEquals("", AppUtils.getPreference(app, "userid"));
        assertEquals("", AppUtils.getPreference(app, "sessionid"));
        Intent home = started(screen, HomeActivityTwo.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        HomeActivityTwo loggedOut = Robolectric.buildActivity(HomeActivityTwo.class, home).setup().get();
        loggedOut.linkEdit.setText("https://www.instagram.com/p/DanPhoto1/");
        // Cleared so the waited-for dialog can only be the one the download tap shows, not the
        // removal confirmation.
        ShadowDialog.reset();
        loggedOut.findViewById(R.id.txt_download).performClick();
        // The private-media alert shows that the logged-out home no longer sends the removed
        // session with its request.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Private Media", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
    }

    /** Removal: NO keeps the account; YES deletes by that username however it is spelt, and the first
     * remaining row becomes active even when another account was. */
    @Test
    public void removalRules() {
        saveAccount("ann_archer", "Ann Archer");
        // The quote in o'neil checks that the delete matches this username even when it contains
        // an apostrophe.
        saveAccount("9009", "o'neil", "O'Neil", "sess-9009");
        saveAccount("bob_baker", "Bob Baker");
        signIn("bob_baker");
        MultiAccountActivity screen = open();
        // NO on row 1, O'Neil, deletes nothing and leaves the screen open.
        remove(screen, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count("select count(*) from accounts"));
        assertFalse(screen.isFinishing());
        // YES on the same row deletes the row with uid 9009. Bob was the active account, but Ann,
        // the first remaining row, still becomes active.
        remove(screen, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("select count(*) from accounts where uid = '9009'"));
        assertEquals(2, count("select count(*) from accounts"));
        assertEquals("1001", AppUtils.getPreference(app, "userid"));
    }
}
