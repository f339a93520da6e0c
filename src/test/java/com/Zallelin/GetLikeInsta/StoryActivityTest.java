/*
 * Robolectric tests of T_eight_StoryActivity and the ActivityPost and ActivityTV screens it opens,
 * run against the Instagram stub. open signs in, builds the story screen from intent extras and
 * waits for its adapters. The tests check list sizes, select-all downloads, highlight mode,
 * failure handling, and paging. For paging, an adapter observer records where a loading row is
 * inserted and removed. The cell, savedNames and failOnceThenPage helpers are shared with
 * UserPageTest.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityPost;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityTV;

import stubs.instagram.InstagramStub;

/** J20: the legacy story screen with its Post and IGTV screens. */
public class StoryActivityTest extends AppTestCase {

    /**
     * Highlight mode has no highlights row, so the wait only requires the highlight adapter when
     * highlight is false.
     */
    T_eight_StoryActivity open(String userid, String title, boolean highlight) {
        signIn("ann_archer");
        Intent intent = new Intent(app, T_eight_StoryActivity.class).putExtra("username", "bob_baker")
                .putExtra("title", title).putExtra("userid", userid).putExtra("isHighlight", highlight);
        T_eight_StoryActivity a = Robolectric.buildActivity(T_eight_StoryActivity.class, intent).setup().get();
        waitUntil(() -> a.adapter != null && (highlight || a.highlightAdapter != null));
        return a;
    }

    /** J20: stories and highlights listed; select all and download all; Post and IGTV lists open. */
    @Test
    public void selectAllDownloadsEveryStoryAndPostIgtvOpen() {
        T_eight_StoryActivity a = open("1002", "bob_baker", false);
        assertEquals(3, a.gridView.getAdapter().getItemCount());
        assertEquals(2, a.highlightsView.getAdapter().getItemCount());

        // Download-all is chosen before select-all, and the checks below rely on both having run.
        shadowOf(a).clickMenuItem(R.id.action_downloadall);
        shadowOf(a).clickMenuItem(R.id.action_selectall);
        idleFor(100);
        assertEquals(View.VISIBLE, a.allDownloadCard.getVisibility());
        // Position 2 is the last of the three stories; scrolling there shows that select-all also
        // reaches a cell bound after the click.
        CheckBox box = UserPageTest.cell(a.gridView, 2, R.id.checkbox_download);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());
        a.allDownloadCard.performClick();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Each name is username plus story id plus extension, in grid order, e.g. "bob_baker" +
        // "3201_1002" + ".jpg". The second story is a video, so it gets ".mp4".
        assertEquals("[bob_baker3201_1002.jpg, bob_baker3202_1002.mp4, bob_baker3203_1002.jpg]",
                UserPageTest.savedNames(dm).toString());

        a.postText.performClick();
        ActivityPost posts = next(a, ActivityPost.class);
        waitUntil(() -> posts.postsAdapter != null);
        // ActivityPost's first page holds 18 posts.
        assertEquals(18, posts.recyclerView.getAdapter().getItemCount());
        a.igtvText.performClick();
        ActivityTV tv = next(a, ActivityTV.class);
        waitUntil(() -> tv.tvAdapter != null);
        assertEquals(10, tv.recyclerView.getAdapter().getItemCount());
        // The IGTV screen receives the same user id the story screen was opened with.
        assertEquals("1002", tv.userId);
    }

    /** Highlight mode: the highlight's items only, no highlights row, no Post/IGTV card. */
    @Test
    public void highlightModeListsTheHighlightItems() {
        // In highlight mode the "userid" extra carries a "highlight:"-prefixed id, and the title
        // becomes the action-bar title.
        T_eight_StoryActivity a = open("highlight:17900000022", "Food", true);
        assertEquals(1, a.gridView.getAdapter().getItemCount());
        assertEquals("3221_1002", a.stories.get(0).getId());
        assertEquals(View.GONE, a.cardView.getVisibility());
        assertEquals(View.GONE, a.highlightsView.getVisibility());
        assertEquals("Food", a.getSupportActionBar().getTitle());
    }

    /** Paging: a loading row stands at the end while the next page loads; no request after the last page. */
    @Test
    public void pagingShowsLoadingRowAndStopsAtTheLastPage() {
        signIn("ann_archer");
        ActivityPost p = Robolectric.buildActivity(ActivityPost.class, new Intent(app, ActivityPost.class)
                .putExtra("username", "bob_baker").putExtra("userid", "1002")).setup().get();
        waitUntil(() -> p.postsAdapter != null);
        List<String> events = new ArrayList<>();
        p.postsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // A null item at the inserted position marks the loading row, so the event text
                // tells it apart from a real post.
                events.add("+" + start + (p.posts.get(start) == null ? " loading" : ""));
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("-" + start);
            }
        });
        // 17 is the index of the last of the first 18 posts, so reaching it triggers the next
        // page.
        UserPageTest.failOnceThenPage(p.recyclerView, 17);
        waitUntil(() -> p.posts.size() == 21 && !p.isLoadingMore);
        // The first attempt inserts a loading row at 18 and removes it on failure, and the retry
        // does the same. The three new posts (18 + 3 = 21) arrive through a notification other
        // than a range insert, so they log no event.
        assertEquals("[+18 loading, -18, +18 loading, -18]", events.toString());
        assertFalse(p.posts.contains(null));
        assertFalse(p.hasNextPage);

        // After the last page, hasNextPage is false; scrolling to the end again must add no row
        // and no event.
        p.recyclerView.scrollToPosition(20);
        idleFor(500);
        assertEquals(21, p.posts.size());
        assertFalse(p.isLoadingMore);
        assertEquals(4, events.size());

        ActivityTV tv = Robolectric.buildActivity(ActivityTV.class, new Intent(app, ActivityTV.class)
                .putExtra("username", "bob_baker").putExtra("userid", "1002")).setup().get();
        waitUntil(() -> tv.tvAdapter != null);
        // The IGTV list pages the same way: last index 9 of a first page of 10, then 2 more for
        // 12.
        UserPageTest.failOnceThenPage(tv.recyclerView, 9);
        waitUntil(() -> tv.posts.size() == 12 && !tv.isLoadingMore);
    }

    /** The highlight's items failing to load end the spinner with the retry message. */
    @Test
    public void highlightFailingToLoadStopsTheSpinner() {
        signIn("ann_archer");
        // With the stub stopped, the highlight request fails, which must hide the spinner and
        // toast the retry text.
        InstagramStub.stop();
        Intent intent = new Intent(app, T_eight_StoryActivity.class).putExtra("username", "bob_baker")
                .putExtra("title", "Trip").putExtra("userid", "highlight:17900000021").putExtra("isHighlight", true);
        T_eight_StoryActivity a = Robolectric.buildActivity(T_eight_StoryActivity.class, intent).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }
}
