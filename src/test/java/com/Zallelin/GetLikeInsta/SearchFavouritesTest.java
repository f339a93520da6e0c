/*
 * Tests user search and the favourites list through UsersTestCase's row, text, heart, count and
 * saveFav helpers. search signs in, then types the query and taps the search text; isDp switches
 * to profile-picture mode, where results have no heart. A fav row stores the favourite's uid and
 * username, with the signed-in user's id in its status column, so each account sees only its own
 * favourites. The last test hands FavrouteActivity's result back to HomeActivity by hand, because
 * activities built separately by Robolectric are not linked to each other.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import app.instagram.model.User;
import stubs.instagram.InstagramStub;

public class SearchFavouritesTest extends UsersTestCase {

    private SearchActivity search(boolean isDp, String query) {
        // Every search signs in first, so the heart's checks run against this account's fav rows.
        signIn("ann_archer");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("isDp", isDp)).setup().get();
        screen.searchEdit.setText(query);
        screen.searchText.performClick();
        return screen;
    }

    /** J26: a query lists the matching users; the heart saves and unsaves them, a row opens the user's stories. */
    @Test
    public void searchFavouriteAndOpen() {
        SearchActivity screen = search(false, "b");
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() > 0);
        // The wait only ensures results have arrived; exactly one user must match the query.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        View bob = row(screen.recyclerView, 0);
        assertEquals("bob_baker", text(bob, R.id.txtusername));
        assertEquals("Bob Baker", text(bob, R.id.txtname));
        assertEquals(R.drawable.ic_fav_unchecked, heart(bob));
        bob.findViewById(R.id.img_fav).performClick();
        // Saving writes the favourite's uid and username, with the searcher's id in status.
        assertEquals(1, count("select count(*) from fav where uid = '1002' and username = 'bob_baker' and status = '1001'"));
        assertEquals(R.drawable.ic_fav_checked, heart(bob));

        User first = screen.users.get(0);
        screen.searchText.performClick();
        // Searching again replaces the list with new User objects; the identity check makes sure
        // the reload has happened, so the heart below is read back from the stored fav and not
        // from the old object.
        waitUntil(() -> screen.users.size() == 1 && screen.users.get(0) != first);
        View again = row(screen.recyclerView, 0);
        assertEquals(R.drawable.ic_fav_checked, heart(again));
        again.findViewById(R.id.img_fav).performClick();
        // Unsaving deletes the row rather than changing its status.
        assertEquals(0, count("select count(*) from fav"));

        again.performClick();
        Intent story = started(screen, T_eight_OtherUserStoryActivity.class);
        assertEquals("bob_baker", story.getStringExtra("username"));
        assertEquals("1002", story.getStringExtra("userid"));
        // The default passed here is true, so the test passes only if the row click sets
        // isHighlight to false.
        assertFalse(story.getBooleanExtra("isHighlight", true));
    }

    /** J26: in profile-picture mode a result has no heart and opens its full picture. */
    @Test
    public void profilePictureMode() {
        SearchActivity screen = search(true, "cara");
        waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() > 0);
        View cara = row(screen.recyclerView, 0);
        // In profile-picture mode the heart is hidden rather than disabled.
        assertEquals(View.GONE, cara.findViewById(R.id.img_fav).getVisibility());
        cara.performClick();
        Intent full = started(screen, T_eight_FullImageActivity.class);
        assertTrue(full.getBooleanExtra("isDp", false));
        // The full picture opens on the profile picture URL served by the stub.
        assertEquals(InstagramStub.baseUrl() + "/media/cara_cruz.jpg", full.getStringExtra("url"));
        assertEquals("cara_cruz", full.getStringExtra("username"));
        assertEquals("1003", full.getStringExtra("userid"));
    }

    /** J26: an empty query asks for a username; one that matches nobody says so. */
    @Test
    public void emptyQueryAndNoResult() {
        SearchActivity screen = search(false, "  ");
        // A whitespace query is refused on the field, with no request made.
        assertEquals("Please enter username", screen.searchEdit.getError().toString());
        screen.searchEdit.setText("zzz");
        screen.searchText.performClick();
        waitUntil(() -> screen.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No User Found", screen.emptyText.getText().toString());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }

    /** J27: the drawer's favourites list the signed-in user's fav rows; the heart removes one, a row opens
     * the user through the ad gate, and back hands the removed uids to the tray, which unchecks them. */
    @Test
    public void favouritesRemoveOpenAndReturn() {
        saveFav("bob_baker", "Bob Baker", "1001");
        saveFav("cara_cruz", "Cara Cruz", "1001");
        // This row's status holds another user's id, so the signed-in account's list must leave it
        // out.
        saveFav("dan_private", "Dan Private", "1002");
        signIn("ann_archer");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        waitUntil(() -> home.recyclerView.getVisibility() == View.VISIBLE);
        // The home's tray marks users that are already favourites.
        assertEquals(R.drawable.ic_fav_checked, heart(row(home.recyclerView, 0)));
        home.navigationView.getMenu().performIdentifierAction(R.id.favourite, 0);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The favourites screen is started for a result with request code 100, which is how the
        // removed ids come back.
        assertEquals(100, request.requestCode);
        assertEquals(FavrouteActivity.class.getName(), request.intent.getComponent().getClassName());

        FavrouteActivity favs = Robolectric.buildActivity(FavrouteActivity.class, request.intent).setup().get();
        // Two rows, since the third fav belongs to a different account.
        assertEquals(2, favs.recyclerView.getAdapter().getItemCount());
        assertEquals("bob_baker", text(row(favs.recyclerView, 0), R.id.txtusername));
        assertEquals("Cara Cruz", text(row(favs.recyclerView, 1), R.id.txtname));
        row(favs.recyclerView, 0).findViewById(R.id.img_fav).performClick();
        // The heart deletes the fav at once, but the row stays in the list with an unchecked
        // heart.
        assertEquals(0, count("select count(*) from fav where uid = '1002'"));
        assertEquals(R.drawable.ic_fav_unchecked, heart(row(favs.recyclerView, 0)));

        row(favs.recyclerView, 1).performClick();
        // The row click goes through the ad gate asynchronously, so the test peeks without
        // consuming until an activity starts, then reads it with started.
        waitUntil(() -> shadowOf(favs).peekNextStartedActivity() != null);
        Intent story = started(favs, T_eight_OtherUserStoryActivity.class);
        assertEquals("cara_cruz", story.getStringExtra("username"));
        assertEquals("1003", story.getStringExtra("userid"));

        favs.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(favs).getResultCode());
        Intent result = shadowOf(favs).getResultIntent();
        // The result lists only the uid whose fav was removed.
        assertEquals(Collections.singletonList("1002"), result.getStringArrayListExtra("ids"));
        // The result is delivered by hand, matched to the original request intent.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(R.drawable.ic_fav_unchecked, heart(row(home.recyclerView, 0)));
        // Only the removed user's heart is unchecked in the tray; the other favourite stays
        // checked.
        assertEquals(R.drawable.ic_fav_checked, heart(row(home.recyclerView, 1)));
    }
}
