/*
 * Robolectric tests of T_eight_OtherUserStoryActivity, whose pager holds StoryFragment,
 * PostFragment and IgtvFragment pages, run against the Instagram stub. The shared helpers work as
 * follows. page finds a fragment by type, and cell scrolls a list and returns a view from a bound
 * holder. savedNames reads the DownloadManager requests, and failOnceThenPage makes one next-page
 * load fail before retrying it. shows searches the view tree for visible text. The tests cover
 * opening stories and highlights, downloading ticked stories, ticks surviving recycled holders,
 * skipping files already saved, and paging the Post and IGTV tabs.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.instagram.paging.IgtvFragment;
import app.instagram.paging.PostFragment;
import app.instagram.paging.StoryFragment;
import app.model.instagram.EdgeNode;
import stubs.instagram.InstagramStub;

/** J18, J19: another user's page, its Story, Post and IGTV tabs. */
public class UserPageTest extends AppTestCase {

    /**
     * Returns null until the pager has attached a fragment of that type, so callers poll with
     * waitUntil.
     */
    static <F extends Fragment> F page(T_eight_OtherUserStoryActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f))
                return cls.cast(f);
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V cell(RecyclerView rv, int position, int id) {
        // A holder exists only for laid-out positions, so the list scrolls first and the looper
        // idles before the lookup.
        rv.scrollToPosition(position);
        idleFor(100);
        return (V) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The file names of the DownloadManager requests, in order. */
    static List<String> savedNames(DownloadManager dm) {
        List<String> names = new ArrayList<>();
        // Requests are read by id from 0 up to the request count, which gives them in the order
        // they were enqueued.
        for (long id = 0; id < shadowOf(dm).getRequestCount(); id++) {
            String path = shadowOf(shadowOf(dm).getRequest(id)).getDestination().getPath();
            // Every destination must lie under Download/GetLikeInsta; the path itself is the
            // failure message.
            assertTrue(path, path.contains("/Download/GetLikeInsta/"));
            // Only the text after the last '/' is kept, e.g.
            // ".../Download/GetLikeInsta/bob_baker3201_1002.jpg" becomes "bob_baker3201_1002.jpg".
            names.add(path.substring(path.lastIndexOf('/') + 1));
        }
        return names;
    }

    /**
     * Signs in as ann_archer and opens bob_baker's page (id 1002) outside highlight mode.
     */
    T_eight_OtherUserStoryActivity openBob() {
        signIn("ann_archer");
        Intent intent = new Intent(app, T_eight_OtherUserStoryActivity.class).putExtra("username", "bob_baker")
                .putExtra("title", "bob_baker").putExtra("userid", "1002").putExtra("isHighlight", false);
        return Robolectric.buildActivity(T_eight_OtherUserStoryActivity.class, intent).setup().get();
    }

    StoryFragment stories(T_eight_OtherUserStoryActivity a) {
        // The story tab is usable only once the fragment and both of its adapters exist.
        waitUntil(() -> page(a, StoryFragment.class) != null && page(a, StoryFragment.class).storyAdapter != null
                && page(a, StoryFragment.class).highlightAdapter != null);
        return page(a, StoryFragment.class);
    }

    /** J18: the stories tab lists stories and highlights; a story and a highlight open. */
    @Test
    public void storiesTabShowsAndOpensStoriesAndHighlights() {
        T_eight_OtherUserStoryActivity a = openBob();
        StoryFragment f = stories(a);
        assertEquals(3, f.gridView.getAdapter().getItemCount());
        assertEquals("3201_1002", f.stories.get(0).getId());
        assertEquals(2, f.highlightsView.getAdapter().getItemCount());
        // The first highlight is titled "Trip".
        assertEquals("Trip", ((TextView) cell(f.highlightsView, 0, R.id.highlight_text)).getText().toString());

        // Tapping the second story opens it full screen at position 1, with all three stories
        // passed in "mylist".
        cell(f.gridView, 1, R.id.img_story).performClick();
        Intent story = started(a, T_eight_FullImageActivity.class);
        assertTrue(story.getStringExtra("url").endsWith("/media/3202.jpg"));
        assertEquals(1, story.getIntExtra("position", -1));
        assertTrue(story.getBooleanExtra("isStory", false));
        assertEquals(3, story.getParcelableArrayListExtra("mylist").size());

        // Tapping a highlight opens another instance of the same activity in highlight mode, keyed
        // by a "highlight:"-prefixed id.
        cell(f.highlightsView, 0, R.id.framelayout).performClick();
        T_eight_OtherUserStoryActivity trip = next(a, T_eight_OtherUserStoryActivity.class);
        assertTrue(trip.getIntent().getBooleanExtra("isHighlight", false));
        assertEquals("highlight:17900000021", trip.getIntent().getStringExtra("userid"));
        waitUntil(() -> page(trip, StoryFragment.class) != null && page(trip, StoryFragment.class).storyAdapter != null);
        StoryFragment h = page(trip, StoryFragment.class);
        assertEquals(3, h.gridView.getAdapter().getItemCount());
        assertEquals("3211_1002", h.stories.get(0).getId());
        // In highlight mode the story fragment hides the highlights row and the card.
        assertEquals(View.GONE, h.highlightsView.getVisibility());
        assertEquals(View.GONE, h.cardView.getVisibility());
    }

    /** J18: ticked stories are saved as Download/<app_name>/<username><id>.jpg|.mp4. */
    @Test
    public void downloadSelectedStories() {
        T_eight_OtherUserStoryActivity a = openBob();
        StoryFragment f = stories(a);
        View card = f.getView().findViewById(R.id.card_view_alldownload);
        assertEquals(View.VISIBLE, card.getVisibility());
        // With nothing ticked, the card only shows a toast and enqueues no download.
        card.performClick();
        assertEquals("Select Story To Download", ShadowToast.getTextOfLatestToast());

        CheckBox box = cell(f.gridView, 0, R.id.checkbox_download);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Ticks the first story; the second is ticked the same way through a fresh cell lookup.
        box.performClick();
        cell(f.gridView, 1, R.id.checkbox_download).performClick();
        card.performClick();
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("[bob_baker3201_1002.jpg, bob_baker3202_1002.mp4]", savedNames(dm).toString());
        // The second request (id 1) fetches the video's .mp4 source, matching the ".mp4" file
        // name.
        assertTrue(shadowOf(shadowOf(dm).getRequest(1)).getUri().toString().endsWith("/media/3202.mp4"));
    }

    /** A ticked story stays ticked while the grid scrolls and its holders are bound to other stories. */
    @Test
    public void ticksSurviveScrollingTheGrid() {
        // dan_private has 12 stories, enough for the grid to recycle holders while it scrolls.
        signIn("cara_cruz");
        Intent intent = new Intent(app, T_eight_OtherUserStoryActivity.class).putExtra("username", "dan_private")
                .putExtra("title", "dan_private").putExtra("userid", "1004").putExtra("isHighlight", false);
        T_eight_OtherUserStoryActivity a = Robolectric.buildActivity(T_eight_OtherUserStoryActivity.class, intent).setup().get();
        StoryFragment f = stories(a);
        assertEquals(12, f.stories.size());
        for (int i = 0; i < 3; i++)
            cell(f.gridView, i, R.id.checkbox_download).performClick();
        // Ten 50-pixel steps down and then ten up bring the grid back to the top, rebinding
        // holders to other stories on the way.
        for (int dy : new int[]{50, -50})
            for (int i = 0; i < 10; i++) {
                f.gridView.scrollBy(0, dy);
                idleFor(50);
            }
        f.getView().findViewById(R.id.card_view_alldownload).performClick();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only the three ticked stories are requested, so the ticks stayed with their stories, not
        // with the holders.
        assertEquals("[dan_private3401_1004.jpg, dan_private3402_1004.jpg, dan_private3403_1004.jpg]",
                savedNames(dm).toString());
    }

    /** The highlight's items failing to load end the spinner with the retry message. */
    @Test
    public void highlightItemsFailingToLoadStopTheSpinner() {
        signIn("ann_archer");
        // With the stub stopped, loading the highlight items fails.
        InstagramStub.stop();
        Intent intent = new Intent(app, T_eight_OtherUserStoryActivity.class).putExtra("username", "bob_baker")
                .putExtra("title", "Trip").putExtra("userid", "highlight:17900000021").putExtra("isHighlight", true);
        T_eight_OtherUserStoryActivity a = Robolectric.buildActivity(T_eight_OtherUserStoryActivity.class, intent).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page(a, StoryFragment.class).progressBar.getVisibility());
    }

    /** Story download: a file already saved is skipped; when all are, only "Download Completed" shows. */
    @Test
    public void downloadSkipsStoriesAlreadySaved() throws Exception {
        T_eight_OtherUserStoryActivity a = openBob();
        StoryFragment f = stories(a);
        // This directory is the same one savedNames requires in each destination path.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/GetLikeInsta");
        // mkdirs must create the folder, so the test starts with no saved files.
        assertTrue(dir.mkdirs());
        // Pre-creating the first story's file means only the second ticked story is requested.
        assertTrue(new File(dir, "bob_baker3201_1002.jpg").createNewFile());
        cell(f.gridView, 0, R.id.checkbox_download).performClick();
        cell(f.gridView, 1, R.id.checkbox_download).performClick();
        View card = f.getView().findViewById(R.id.card_view_alldownload);
        card.performClick();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("[bob_baker3202_1002.mp4]", savedNames(dm).toString());

        // Now both ticked files exist, so the second click must enqueue nothing.
        assertTrue(new File(dir, "bob_baker3202_1002.mp4").createNewFile());
        card.performClick();
        idleFor(500);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // "Download Completed" is shown in a view, not a toast, so the window's views are searched
        // for it.
        assertTrue(shows(a.getWindow().getDecorView(), "Download Completed"));
    }

    static boolean shows(View v, String text) {
        // contentEquals compares the whole CharSequence, so a styled text still matches; the view
        // must also be shown.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown())
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * Scrolls to the last item with the stand-in down, so the next page fails and its loading row
     * goes; then, with the stand-in back, scrolls away and back so the listener asks again.
     */
    static void failOnceThenPage(RecyclerView rv, int last) {
        // With the stub stopped, the next-page request started by reaching the end fails.
        InstagramStub.stop();
        rv.scrollToPosition(last);
        idleFor(100);
        // The count falls back to last + 1 once the failed load's loading row is removed, e.g. 18
        // for last 17.
        waitUntil(() -> rv.getAdapter().getItemCount() == last + 1);
        // A fresh stub is started, and its address is stored in "instagram.host" for the retry.
        System.setProperty("instagram.host", InstagramStub.start());
        // Scrolling away and back makes the scroll listener see the end again and ask for the next
        // page.
        rv.scrollToPosition(0);
        idleFor(100);
        rv.scrollToPosition(last);
    }

    /** J19: the posts tab pages 18 then 3 posts and opens photos, carousels and videos. */
    @Test
    public void postsTabPagesAndOpensPosts() {
        T_eight_OtherUserStoryActivity a = openBob();
        // Pager index 1 is the Post tab, selected without animation.
        a.storyPager.setCurrentItem(1, false);
        waitUntil(() -> page(a, PostFragment.class) != null && page(a, PostFragment.class).adapter != null);
        PostFragment f = page(a, PostFragment.class);
        assertEquals(18, f.recyclerView.getAdapter().getItemCount());

        failOnceThenPage(f.recyclerView, 17);
        // Wait until the second page of 3 has landed (18 + 3 = 21) and loading has ended.
        waitUntil(() -> f.items.size() == 21 && !f.loadingMore);
        assertEquals(21, f.recyclerView.getAdapter().getItemCount());
        List<String> ids = new ArrayList<>();
        for (EdgeNode e : f.items)
            ids.add(e.getNode().getId());
        // The last item, index 20, comes from the second page.
        assertEquals("10029018", ids.get(20));
        assertFalse(f.hasNextPage);

        // Position 0 is a photo, position 2 a carousel of three images, and position 1 a video,
        // which opens the player instead.
        cell(f.recyclerView, 0, R.id.img_story).performClick();
        Intent photo = started(a, T_eight_FullImageActivity.class);
        assertTrue(photo.getStringExtra("url").endsWith("/media/BobPhoto1.jpg"));
        assertEquals("Fresh bread", photo.getStringExtra("caption"));
        cell(f.recyclerView, 2, R.id.img_story).performClick();
        assertEquals(3, started(a, T_eight_FullImageActivity.class).getParcelableArrayListExtra("mylist").size());
        cell(f.recyclerView, 1, R.id.img_story).performClick();
        Intent video = started(a, VideoPlayActivity.class);
        assertTrue(video.getStringExtra("url").endsWith("/media/BobVideo1.mp4"));
        assertEquals("post", video.getStringExtra("type"));
    }

    /** J19: the IGTV tab pages 10 then 2 videos and opens one in the player. */
    @Test
    public void igtvTabPagesAndOpensVideos() {
        T_eight_OtherUserStoryActivity a = openBob();
        // Pager index 2 is the IGTV tab.
        a.storyPager.setCurrentItem(2, false);
        waitUntil(() -> page(a, IgtvFragment.class) != null && page(a, IgtvFragment.class).adapter != null);
        IgtvFragment f = page(a, IgtvFragment.class);
        assertEquals(10, f.recyclerView.getAdapter().getItemCount());

        failOnceThenPage(f.recyclerView, 9);
        // 10 on the first page plus 2 on the second gives 12.
        waitUntil(() -> f.items.size() == 12 && !f.loadingMore);
        assertEquals(12, f.recyclerView.getAdapter().getItemCount());
        assertFalse(f.hasNextPage);

        cell(f.recyclerView, 0, R.id.img_story).performClick();
        Intent video = started(a, VideoPlayActivity.class);
        assertEquals("igtv", video.getStringExtra("type"));
        assertEquals("2251", video.getStringExtra("id"));
        assertTrue(video.getStringExtra("url").endsWith("/media/BobTv1.mp4"));
    }
}
