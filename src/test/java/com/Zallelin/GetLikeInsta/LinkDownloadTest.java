/*
 * Drives the link field of HomeActivityTwo and checks what the shadow DownloadManager queued, what
 * the caption card shows and what the database remembered. submit types a link and taps download;
 * download then waits until the queue reaches a running total, because one test's requests pile up
 * in one queue and are never cleared. destinations rebuilds the list of target paths on every
 * call, so tests index it in the order requests were queued. Refused links are checked through the
 * field's error, toasts and the latest dialog, with the queue left empty.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppDatabaseHelper;

/** J4: a pasted post link is checked, its media queued in Download/<app_name>/, its caption previewed and its owner remembered. */
public class LinkDownloadTest extends AppTestCase {

    /**
     * Built with Robolectric's default intent, so no link is preset in the field.
     */
    private HomeActivityTwo home() {
        return Robolectric.buildActivity(HomeActivityTwo.class).setup().get();
    }

    /**
     * Typing into the field and clicking download mirrors what a user does, so the home's own
     * validation runs.
     */
    private static void submit(HomeActivityTwo home, String link) {
        ((TextView) home.findViewById(R.id.edtLink)).setText(link);
        home.findViewById(R.id.txt_download).performClick();
    }

    /**
     * Request ids are read from 0 up to the request count, so the list follows enqueue order.
     */
    private List<String> destinations() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        List<String> list = new ArrayList<>();
        for (long id = 0; id < dm.getRequestCount(); id++)
            list.add(new java.io.File(shadowOf(dm.getRequest(id)).getDestination().getPath()).getPath());
        return list;
    }

    /**
     * total is cumulative across calls within one test; the query string checks that share-link
     * parameters after the post code are accepted.
     */
    private void download(HomeActivityTwo home, String code, int total) {
        submit(home, "https://www.instagram.com/p/" + code + "/?igsh=MzRlODBiNWFlZA==");
        waitUntil(() -> destinations().size() == total);
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        // A started download empties the field.
        assertEquals("", home.linkEdit.getText().toString());
    }

    @Test
    public void photoVideoAndCarouselAreQueuedWithTheirCaption() {
        HomeActivityTwo home = home();
        String dir = "/Download/GetLikeInsta/";

        // A photo queues one file named by its post code with a _1080 suffix, and the caption card
        // shows with the video icon hidden.
        download(home, "BobPhoto1", 1);
        assertTrue(destinations().get(0).endsWith(dir + "BobPhoto1_1080.jpg"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardCaption).getVisibility());
        assertEquals("Fresh bread", ((TextView) home.findViewById(R.id.txtCaption)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.img_video).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.relThumb).getVisibility());

        // A video is named by its post code with .mp4 and no size suffix, and shows the video
        // icon.
        download(home, "BobVideo1", 2);
        assertTrue(destinations().get(1).endsWith(dir + "BobVideo1.mp4"));
        assertEquals("Kneading", ((TextView) home.findViewById(R.id.txtCaption)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_video).getVisibility());

        // A carousel adds three requests, bringing the total from two to five; each child is named
        // by its own id, images with _1080 and the video without.
        download(home, "BobAlbum1", 5);
        assertTrue(destinations().get(2).endsWith(dir + "2204_1080.jpg"));
        assertTrue(destinations().get(3).endsWith(dir + "2205.mp4"));
        assertTrue(destinations().get(4).endsWith(dir + "2206_1080.jpg"));
        assertEquals("Bakery tour", ((TextView) home.findViewById(R.id.txtCaption)).getText().toString());

        // After this sixth download the caption card and thumbnail are hidden again, so they do
        // not keep the previous post's content.
        download(home, "CaraPhoto2", 6);
        assertEquals(View.GONE, home.findViewById(R.id.cardCaption).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relThumb).getVisibility());

        Cursor visits = new AppDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select user_id, name from frequent_visit", null);
        // Six downloads leave two rows, so an owner already in frequent_visit is not added a
        // second time.
        assertEquals(2, visits.getCount());
        visits.moveToFirst();
        assertEquals("1002", visits.getString(0));
        assertEquals("bob_baker", visits.getString(1));
        visits.close();
    }

    @Test
    public void emptyAndNonLinksAreRefusedOnTheField() {
        HomeActivityTwo home = home();
        // Whitespace alone counts as an empty link.
        submit(home, "  ");
        assertEquals("Please enter the link", home.linkEdit.getError().toString());
        // A link without a scheme is refused on the field before any request is made.
        submit(home, "instagram.com/p/BobPhoto1/");
        assertEquals("This link is not valid for download", home.linkEdit.getError().toString());
        assertEquals(0, destinations().size());
    }

    @Test
    public void hiddenPostsAskLoggedOutUsersToLogIn() {
        HomeActivityTwo home = home();
        submit(home, "https://www.instagram.com/p/DanPhoto1/");
        // The type check skips any other dialog shown on the way, waiting for the alert itself.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Private Media", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(0, destinations().size());
    }

    @Test
    public void unknownPostsTellSignedInUsersToFollow() {
        // Signed in, an unknown post gives a toast instead of the login dialog a signed-out user
        // gets.
        signIn("ann_archer");
        HomeActivityTwo home = home();
        submit(home, "https://www.instagram.com/p/NoSuchPost/");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This media is not from the account you following, you can download it from the account you following",
                ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    /** J4 rules: links the parser or Retrofit refuse, and answers other than 404, say try again. */
    @Test
    public void unusableLinksAndOtherErrorsSayTryAgain() {
        HomeActivityTwo home = home();
        String tryAgain = app.getString(R.string.try_again);
        // A space in the path is refused synchronously: the toast is already shown and the field
        // cleared right after the click.
        submit(home, "https://www.instagram.com/p/Bob Photo1/");
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        assertEquals("", home.linkEdit.getText().toString());
        // Clearing the toast record keeps the next assertion from passing on the previous toast.
        ShadowToast.reset();
        // A post link without its trailing slash is also refused at once.
        submit(home, "https://www.instagram.com/p/BobPhoto1");
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // This link passes the local checks but the server's answer is not a 404, so the same
        // toast comes later and no alert is shown.
        submit(home, "https://www.instagram.com/api/v1/feed/reels_tray/");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(0, destinations().size());
    }

    /** J4 rules: a download is named by its URL's last path segment, a malformed URL by the time. */
    @Test
    public void fileNamesComeFromTheLastPathSegment() {
        HomeActivityTwo home = home();
        // The query string is dropped and the last path segment kept as the name.
        assertEquals("abc_n.jpg", home.getImageFileName("https://cdn.example/v/t51/abc_n.jpg?stp=dst-jpg&_nc_ht=1"));
        assertEquals("clip.mp4", home.getVideoFileName("https://cdn.example/o1/v/clip.mp4?efg=x"));
        // A string that does not parse as a URL falls back to a run of digits; images then get
        // .png although a parsed image name keeps its own extension.
        assertTrue(home.getVideoFileName("not a url").matches("\\d+\\.mp4"));
        assertTrue(home.getImageFileName("not a url").matches("\\d+\\.png"));
    }
}
