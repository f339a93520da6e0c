/*
 * Tests the saved-collection screen and the collection video page against the stub, signed in as
 * ann_archer. The paging test waits for the first page, hands the scroll to
 * UserPageTest.failOnceThenPage, then checks the combined list by shortcode. The failure test
 * stops the stub before the screen is built. The video test only waits for the page's log line.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

import app.model.instagram.EdgeNode;
import stubs.instagram.InstagramStub;

/** J25: the signed-in account's saved collection and the collection video page. */
public class CollectionTest extends AppTestCase {

    /** J25: 14 saved items come as a page of 12, then the remaining 2 on scroll, none twice. */
    @Test
    public void savedCollectionPagesWithoutDuplicates() {
        signIn("ann_archer");
        T_eight_CollectionActivity a = Robolectric.buildActivity(T_eight_CollectionActivity.class).setup().get();
        // The adapter is only set once the first page has answered, so this waits for the network
        // reply.
        waitUntil(() -> a.adapter != null);
        // The first page holds 12 of the 14 saved items.
        assertEquals(12, a.recyclerView.getAdapter().getItemCount());

        // Position 11 is the last row of the first page. Scrolling there starts the load of the
        // remaining two items.
        UserPageTest.failOnceThenPage(a.recyclerView, 11);
        // Waits for both the full count and the loading flag to clear, so the checks below see a
        // finished load.
        waitUntil(() -> a.items.size() == 14 && !a.isLoadingMore);
        // Shortcodes go into a set: 14 distinct codes from 14 items means no item was added twice.
        Set<String> codes = new LinkedHashSet<>();
        for (EdgeNode e : a.items)
            codes.add(e.getNode().getShortcode());
        assertEquals(14, codes.size());
        assertTrue(codes.contains("G1002P10"));
        assertEquals(14, a.recyclerView.getAdapter().getItemCount());
        assertFalse(a.hasMore);

        // The cell at position 1 opens VideoPlayActivity, carrying its shortcode and the type
        // post.
        UserPageTest.cell(a.recyclerView, 1, R.id.img_story).performClick();
        Intent video = started(a, VideoPlayActivity.class);
        assertEquals("BobVideo1", video.getStringExtra("shortcode"));
        assertEquals("post", video.getStringExtra("type"));
    }

    /** The first page failing to load ends the spinner with a message. */
    @Test
    public void firstPageFailingEndsTheSpinner() {
        signIn("ann_archer");
        // Stopping the stub before the screen is built makes the first request fail.
        InstagramStub.stop();
        T_eight_CollectionActivity a = Robolectric.buildActivity(T_eight_CollectionActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, please try again later", ShadowToast.getTextOfLatestToast());
        // The progress bar is gone, so the failure path also ended the spinner.
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    /** J25: the collection video page requests the post page by shortcode and only logs the answer. */
    @Test
    public void collectionVideoPageRequestsThePost() {
        signIn("ann_archer");
        T_eight_CollectionVideoPlayActivity a = Robolectric.buildActivity(T_eight_CollectionVideoPlayActivity.class,
                new Intent(app, T_eight_CollectionVideoPlayActivity.class).putExtra("shortcode", "BobVideo1")).setup().get();
        // The page only logs the answer, so the wait looks for that log line under the activity's
        // own tag.
        waitUntil(() -> ShadowLog.getLogsForTag(a.logTag).stream().anyMatch(l -> l.msg.equals("onResponse: ")));
        assertFalse(a.isFinishing());
        assertEquals("BobVideo1", a.shortcode);
    }
}
