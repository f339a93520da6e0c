/*
 * Opens T_eight_FullImageActivity with each kind of intent its callers send, and checks what it
 * shows, downloads and sends. photo builds the single-photo intent. storyList signs in, fetches
 * bob_baker's stories through the app's Retrofit client, and passes them as a parcelable list with
 * a tapped position. The profile-picture test sends isDp with a userid. Where the activity works
 * asynchronously, the tests wait with waitUntil or idleFor before reading the pager, page counter
 * and buttons. Downloads, shares and the caption screen are checked through MediaTestCase helpers
 * such as assertDownload, sent, started and next.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.instagram.model.FeedItem;
import app.ui.ApiClient;
import app.ui.download.ImageFragment;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.Zallelin.GetLikeInsta.igtvpost.DescriptionAcivity;

/** J21: the full-screen viewer (T_eight_FullImageActivity) as its callers open it. */
public class ViewerTest extends MediaTestCase {

    /** The intent a post tile (StoryAdapter2) sends for a single photo. */
    static Intent photo(Context c, String id, String caption) {
        // The url is always BobPhoto1.jpg; only id and caption vary. id names the saved file, so
        // 2201 gives bob_baker2201.jpg.
        return new Intent(c, T_eight_FullImageActivity.class).putExtra("url", media("BobPhoto1.jpg"))
                .putExtra("username", "bob_baker").putExtra("title", "bob_baker").putExtra("isDp", false)
                .putExtra("isStory", false).putExtra("position", 0).putExtra("caption", caption)
                .putExtra("id", id).putExtra("hasMoreMedia", false);
    }

    /** The intent a story tile (app.ui.StoryAdapter) sends: the whole list and the tapped position. */
    Intent storyList(int position) throws Exception {
        // The story fetch below uses ann_archer's signed-in session.
        signIn("ann_archer");
        // Fetches user 1002's story feed as the app does, so the list holds the same FeedItems a
        // caller passes. execute() blocks, and body() is null on an error response, so getItems
        // would then throw.
        List<FeedItem> stories = ApiClient.createRetrofit(app, "https://i.instagram.com/api/v1/feed/user/1002/")
                .create(ApiInstData.class).loadStory().execute().body().getItems();
        // "u" is no media URL, so the page assertions prove the viewer takes its pages from
        // mylist, opening at position.
        return new Intent(app, T_eight_FullImageActivity.class).putExtra("url", "u").putExtra("username", "bob_baker")
                .putExtra("title", "bob_baker").putExtra("isDp", false).putExtra("isStory", true)
                .putParcelableArrayListExtra("mylist", new ArrayList<>(stories)).putExtra("hasMoreMedia", true)
                .putExtra("position", position);
    }

    /** J21: the profile picture in HD, fetched by user id, and saved as <username><id>.jpg. */
    @Test
    public void hdProfilePictureIsFetchedAndSaved() {
        signIn("ann_archer");
        // The intent's url is bob_baker.jpg, but the download below must use bob_baker_hd.jpg.
        // That proves the HD URL fetched for userid 1002 replaces it.
        Intent intent = new Intent(app, T_eight_FullImageActivity.class).putExtra("url", media("bob_baker.jpg"))
                .putExtra("username", "bob_baker").putExtra("title", "bob_baker").putExtra("isDp", true)
                .putExtra("userid", "1002");
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class, intent).setup().get();
        // The HD lookup is asynchronous, and the hidden spinner marks its end.
        waitUntil(() -> viewer.findViewById(R.id.progressbar_image).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rel_dp).getVisibility());
        // A profile picture is a single page, so the n/N counter stays hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.cardPageNumber).getVisibility());
        viewer.findViewById(R.id.txt_download).performClick();
        // Saved as <username><userid>.jpg: bob_baker and 1002 give bob_baker1002.jpg.
        assertDownload(media("bob_baker_hd.jpg"), "bob_baker1002.jpg");
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
    }

    /** J21: a story list opens at the tapped story, shows it, and counts n/N as the pager moves. */
    @Test
    public void storyListPagesWithItsCount() throws Exception {
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class, storyList(1)).setup().get();
        TextView page = viewer.findViewById(R.id.txt_page_number);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.cardPageNumber).getVisibility());
        // The counter is 1-based, so position 1 of 3 stories reads 2/3.
        assertEquals("2/3", page.getText().toString());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // Moving the pager must refresh the counter. idleFor lets the page change settle before
        // the counter is read.
        viewer.viewPager.setCurrentItem(2);
        idleFor(100);
        assertEquals("3/3", page.getText().toString());
        // The fragment for page 2 must show the first image candidate of the third story.
        ImageFragment shown = (ImageFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, 2);
        assertEquals(viewer.stories.get(2).imageVersions.getCandidates().get(0).getUrl(), shown.picUrl);
    }

    /** J21 rule: a story page saves as <username><story id>: a video's URL as .mp4, a photo's as .jpg. */
    @Test
    public void storyPageDecidesTheSavedFile() throws Exception {
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class, storyList(1)).setup().get();
        // Page 1 is a video story, so it saves as .mp4. Its story id is 3202_1002, which gives
        // bob_baker3202_1002.mp4.
        viewer.findViewById(R.id.txt_download).performClick();
        assertDownload(media("3202.mp4"), "bob_baker3202_1002.mp4");
        // After paging to the photo story, the same button must use the current page, not the one
        // first opened.
        viewer.viewPager.setCurrentItem(2);
        idleFor(100);
        viewer.findViewById(R.id.txt_download).performClick();
        assertDownload(media("3203.jpg"), "bob_baker3203_1002.jpg");
    }

    /** J21: download queues <username><id>.jpg; on completion the snackbar's VIEW opens the downloads. */
    @Test
    public void downloadSavesThePhoto() {
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class,
                photo(app, "2201", "Fresh bread")).setup().get();
        viewer.findViewById(R.id.txt_download).performClick();
        assertDownload(media("BobPhoto1.jpg"), "bob_baker2201.jpg");
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        // Sends the DownloadManager completion broadcast the viewer listens for. idleFor then lets
        // the snackbar appear.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idleFor(500);
        // snackbar_text and snackbar_action are the Material Snackbar's own view ids, which the
        // activity can find because the snackbar sits in its view tree.
        TextView snack = viewer.findViewById(R.id.snackbar_text);
        assertEquals("Download Completed", snack.getText().toString());
        viewer.findViewById(R.id.snackbar_action).performClick();
        started(viewer, ActivityDownload.class);
    }

    /** J21: share and repost send the saved photo through the app's FileProvider. */
    @Test
    public void shareAndRepostTheSavedPhoto() {
        // With the file already saved, share and repost send it without downloading, which
        // requestCount 0 confirms.
        save("bob_baker2201.jpg", 1000);
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class,
                photo(app, "2201", "Fresh bread")).setup().get();
        viewer.findViewById(R.id.txt_share).performClick();
        // Share leaves the package null so Android offers a chooser. Repost sets the Instagram
        // app's package.
        assertNull(sent(viewer, "bob_baker2201.jpg", "image/*").getPackage());
        viewer.findViewById(R.id.txt_repost).performClick();
        assertEquals("com.instagram.android", sent(viewer, "bob_baker2201.jpg", "image/*").getPackage());
        assertEquals(0, requestCount());
    }

    /** J21 caption, J23: the caption button opens the caption screen, which shows, copies and closes. */
    @Test
    public void captionScreenShowsAndCopiesTheCaption() {
        // A caption of a single space counts as blank, so the caption button is hidden.
        T_eight_FullImageActivity noCaption = Robolectric.buildActivity(T_eight_FullImageActivity.class,
                photo(app, "2201", " ")).setup().get();
        assertEquals(View.GONE, noCaption.findViewById(R.id.imgCaption).getVisibility());
        T_eight_FullImageActivity viewer = Robolectric.buildActivity(T_eight_FullImageActivity.class,
                photo(app, "2201", "Fresh bread")).setup().get();
        View button = viewer.findViewById(R.id.imgCaption);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        DescriptionAcivity caption = next(viewer, DescriptionAcivity.class);
        assertEquals("Fresh bread", ((TextView) caption.findViewById(R.id.txtCaption)).getText().toString());
        caption.findViewById(R.id.txtCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Fresh bread", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Caption Copied", ShadowToast.getTextOfLatestToast());
        caption.findViewById(R.id.txt_close).performClick();
        // Close only finishes the caption screen; isFinishing is already true right after
        // finish().
        assertTrue(caption.isFinishing());
    }
}
