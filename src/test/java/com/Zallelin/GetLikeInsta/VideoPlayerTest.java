/*
 * Drives VideoPlayActivity under Robolectric with the intent a video tile sends, built by video,
 * and checks what it plays and what its buttons do. playing reads the URI of ExoPlayer's current
 * media item, so each test compares it with media() of the expected file. A post video plays the
 * intent's url directly. An IGTV video is fetched by id after signIn, and the test waits until
 * videoUrl is set. Download, share, repost and caption are checked through MediaTestCase helpers.
 * Share and repost expect no network request once the file is saved.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.Zallelin.GetLikeInsta.igtvpost.DescriptionAcivity;

/** J22: the video player (VideoPlayActivity) as the post and IGTV tiles open it. */
public class VideoPlayerTest extends MediaTestCase {

    /** The intent a video tile (StoryAdapter2 "post", IgtvAdapter "igtv") sends. */
    static Intent video(Context c, String type, String shortcode, String id) {
        // The url comes from shortcode, so BobVideo1 gives media("BobVideo1.mp4"). id names the
        // saved file and, for igtv, is the id that is looked up.
        return new Intent(c, VideoPlayActivity.class).putExtra("url", media(shortcode + ".mp4"))
                .putExtra("username", "bob_baker").putExtra("type", type).putExtra("id", id)
                .putExtra("caption", "Kneading");
    }

    static String playing(VideoPlayActivity player) {
        // Throws NullPointerException if no media item is set yet or if player has been nulled on
        // destroy.
        return player.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** J22: a post video plays its URL; the player pauses with the screen and is released with it. */
    @Test
    public void postVideoPlaysItsUrl() {
        // setup() runs create, start, resume and visible, so the player already holds the URL when
        // get() returns.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
                video(app, "post", "BobVideo1", "2202")).setup();
        VideoPlayActivity player = controller.get();
        assertEquals(media("BobVideo1.mp4"), playing(player));
        // A post needs no lookup, so the spinner must already be hidden right after setup.
        assertEquals(View.GONE, player.findViewById(R.id.progressbar_video).getVisibility());
        // Pausing must stop playback but keep the player, since player is read again on the next
        // line.
        controller.pause();
        assertFalse(player.player.getPlayWhenReady());
        controller.stop().destroy();
        // After stop and destroy the field is null, so playing() can't be called past this point.
        assertNull(player.player);
    }

    /** J22: an IGTV video is looked up by id and its video version is played. */
    @Test
    public void igtvVideoIsLookedUpById() {
        // The IGTV lookup runs with a signed-in account, so sign in before opening the player.
        signIn("ann_archer");
        // shortcode "stale" makes the intent's url point at stale.mp4. A passing assert therefore
        // proves the played URL came from looking up id 2251.
        Intent intent = video(app, "igtv", "stale", "2251");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The lookup answers asynchronously, so poll until videoUrl is set before reading the
        // media item.
        waitUntil(() -> player.videoUrl != null);
        assertEquals(media("BobTv1.mp4"), playing(player));
        assertEquals(View.GONE, player.findViewById(R.id.progressbar_video).getVisibility());

        // A video no longer there: the lookup's 404 ends the spinner with the message.
        VideoPlayActivity gone = Robolectric.buildActivity(VideoPlayActivity.class, video(app, "igtv", "stale", "2299"))
                .setup().get();
        // The 404 also arrives asynchronously, so wait for the toast instead of a fixed delay.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Video Not Loaded, Please Try Again Later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, gone.findViewById(R.id.progressbar_video).getVisibility());
    }

    /** J22: download queues <username><id>.mp4 from the played URL. */
    @Test
    public void downloadSavesTheVideo() {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                video(app, "post", "BobVideo1", "2202")).setup().get();
        // The name is <username><id>.mp4, so bob_baker and 2202 give bob_baker2202.mp4.
        player.findViewById(R.id.txt_download).performClick();
        assertDownload(media("BobVideo1.mp4"), "bob_baker2202.mp4");
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
    }

    /** J22: share and repost send the saved video; the caption button opens the caption screen. */
    @Test
    public void shareRepostAndCaption() {
        // Saving bob_baker2202.mp4 first lets share and repost use the stored file. The final
        // requestCount of 0 then shows nothing was fetched.
        save("bob_baker2202.mp4", 1000);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                video(app, "post", "BobVideo1", "2202")).setup().get();
        player.findViewById(R.id.txt_share).performClick();
        // Share leaves the package unset so Android offers a chooser. Repost below targets the
        // Instagram app's package.
        assertNull(sent(player, "bob_baker2202.mp4", "video/*").getPackage());
        player.findViewById(R.id.txt_repost).performClick();
        assertEquals("com.instagram.android", sent(player, "bob_baker2202.mp4", "video/*").getPackage());
        assertEquals(0, requestCount());
        // The caption "Kneading" isn't blank, so the caption button must be visible.
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgCaption).getVisibility());
        player.findViewById(R.id.imgCaption).performClick();
        assertEquals("Kneading", started(player, DescriptionAcivity.class).getStringExtra("caption"));
    }
}
