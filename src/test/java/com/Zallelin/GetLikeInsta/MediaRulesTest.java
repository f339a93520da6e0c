/*
 * Checks how the image viewer and the video player treat a file that is already in the download
 * folder, and one that is not. Both screens are opened on stub posts through the intents built by
 * ViewerTest.photo and VideoPlayerTest.video, and MediaTestCase's helpers place files, read the
 * DownloadManager queue and unpack the chooser a screen started. Saved files are named by username
 * followed by media id, which is the name both screens look for. Completing a download is
 * simulated by writing the file and then sending ACTION_DOWNLOAD_COMPLETE.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21, J22 rules: what the viewer and the player do with a file already saved, or not yet saved. */
public class MediaRulesTest extends MediaTestCase {

    /** A file already in Download/<app_name>/ is not fetched again. */
    @Test
    public void savedFilesAreNotDownloadedAgain() {
        // The files are written under the exact names the screens would save them as, so each
        // screen finds its file already present.
        save("bob_baker2201.jpg", 1000);
        save("bob_baker2202.mp4", 1000);
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class,
                ViewerTest.photo(app, "2201", "Fresh bread")).setup().get();
        viewer.findViewById(R.id.txt_download).performClick();
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                VideoPlayerTest.video(app, "post", "BobVideo1", "2202")).setup().get();
        player.findViewById(R.id.txt_download).performClick();
        assertEquals("Video Is Already Saved", ShadowToast.getTextOfLatestToast());
        // Neither screen queued a request.
        assertEquals(0, requestCount());
    }

    /** Share and repost of a file not saved yet download it first and send it once the download completes. */
    @Test
    public void shareBeforeSavingDownloadsFirst() {
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class,
                ViewerTest.photo(app, "2201", "Fresh bread")).setup().get();
        viewer.findViewById(R.id.txt_share).performClick();
        // Share on an unsaved file shows a waiting dialog while the download runs.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitUntil(() -> requestCount() == 1);
        // The stub's media URL is saved under the username-and-id name.
        assertDownload(media("BobPhoto1.jpg"), "bob_baker2201.jpg");
        // The file must exist before the completion broadcast, because the chooser streams it from
        // disk.
        save("bob_baker2201.jpg", 1000);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idleFor(100);
        // Plain share leaves the package unset, so any app may receive it.
        assertNull(sent(viewer, "bob_baker2201.jpg", "image/*").getPackage());
        assertFalse(wait.isShowing());

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                VideoPlayerTest.video(app, "post", "BobVideo1", "2202")).setup().get();
        // Repost follows the same download-then-send path as share.
        player.findViewById(R.id.txt_repost).performClick();
        waitUntil(() -> requestCount() == 2);
        assertDownload(media("BobVideo1.mp4"), "bob_baker2202.mp4");
        save("bob_baker2202.mp4", 1000);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idleFor(100);
        // Repost, unlike share, names the Instagram app package as the receiver.
        assertEquals("com.instagram.android", sent(player, "bob_baker2202.mp4", "video/*").getPackage());
    }
}
