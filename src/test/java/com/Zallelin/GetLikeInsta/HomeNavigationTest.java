/*
 * Tests the home screen's frequent-visit grid, its toolbar actions and its navigation drawer.
 * homeWithVisit saves one frequent visit for bob_baker before the home is built, so the grid card
 * shows; tile returns its first cell after checking the name on it. The tests then tap tiles,
 * toolbar items and drawer items and read the started intents, toasts and dialogs. The drawer
 * items are checked only after the signed-in profile has loaded, which is detected from the
 * username in the drawer header.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppDatabaseHelper;
import app.util.AppUtils;
import stubs.instagram.InstagramStub;

/** J9-J11: the frequent-visit grid, the toolbar and the drawer of the home screen. */
public class HomeNavigationTest extends AppTestCase {

    private static HomeActivityTwo home() {
        return Robolectric.buildActivity(HomeActivityTwo.class).setup().get();
    }

    private HomeActivityTwo homeWithVisit() {
        // The visit is saved before the home is built. Its picture URL points at the stub.
        new AppDatabaseHelper(app).insertFrequentVisit("1002", "bob_baker", InstagramStub.baseUrl() + "/media/bob_baker.jpg");
        HomeActivityTwo home = home();
        // Lets the home's posted work run before the test checks that the card is visible.
        idleFor(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_freq_visit).getVisibility());
        return home;
    }

    private static View tile(HomeActivityTwo home) {
        // getChildAt(0) is the first laid-out child, the only tile since exactly one visit is
        // saved.
        View tile = ((RecyclerView) home.findViewById(R.id.rv_frequent_visit)).getChildAt(0);
        assertEquals("bob_baker", ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
        return tile;
    }

    /** J9: a frequent visit opens that user's page. */
    @Test
    public void frequentVisitOpensTheUsersPage() {
        signIn("ann_archer");
        HomeActivityTwo home = homeWithVisit();
        tile(home).performClick();
        Intent page = started(home, T_eight_OtherUserStoryActivity.class);
        assertEquals("bob_baker", page.getStringExtra("username"));
        assertEquals("bob_baker", page.getStringExtra("title"));
        assertEquals("1002", page.getStringExtra("userid"));
        // The read defaults to true, so only an explicit false extra passes.
        assertFalse(page.getBooleanExtra("isHighlight", true));
    }

    /** J9: logged out, a frequent visit only says a login is needed. */
    @Test
    public void loggedOutFrequentVisitAsksForLogin() {
        HomeActivityTwo home = homeWithVisit();
        tile(home).performClick();
        // Logged out, the tap only shows this toast and starts nothing.
        assertEquals("For see other user story login is required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** J10: the toolbar opens Instagram when it is installed, and the search. */
    @Test
    public void toolbarOpensInstagramAndSearch() {
        HomeActivityTwo home = home();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // Before Instagram is registered with the package manager, the action starts nothing and
        // shows no toast.
        menu.performIdentifierAction(R.id.action_inst, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.mainactivity.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for com.instagram.android, so the app now finds Instagram
        // installed and launches it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        menu.performIdentifierAction(R.id.action_inst, 0);
        assertEquals(instagram, shadowOf(home).getNextStartedActivity().getComponent());

        menu.performIdentifierAction(R.id.action_search, 0);
        // The read defaults to true, so the search must be started with an explicit isDp of false.
        assertFalse(started(home, SearchActivity.class).getBooleanExtra("isDp", true));
    }

    /** J11: the drawer answers logged out; once the profile loaded, each item opens what it names. */
    @Test
    public void drawerItemsOpenWhatTheyName() {
        ((NavigationView) home().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help, 0);
        assertEquals("How To Download", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Clears the first help dialog, so the later help check sees a newly shown one.
        ShadowDialog.reset();

        signIn("ann_archer");
        HomeActivityTwo home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The header shows ann_archer only once the profile has loaded, and the drawer items are
        // tested after that.
        waitUntil(() -> "ann_archer".equals(((TextView) nav.getHeaderView(0).findViewById(R.id.usernames)).getText().toString()));
        Menu menu = nav.getMenu();
        // Each row holds a drawer item, the activity it must start, and the isDp extra it must
        // carry, or null where that extra is not checked.
        Object[][] opens = {
                {R.id.nav_search, SearchActivity.class, false},
                {R.id.action_dp_download, SearchActivity.class, true},
                {R.id.nav_profiles, HomeActivity.class, null},
                {R.id.accounts, MultiAccountActivity.class, null},
                {R.id.timeline, T_eight_TimelineAcitivity.class, null},
                {R.id.downloads, ActivityDownload.class, null},
                {R.id.action_insta_download, HomeActivityTwo.class, null},
        };
        for (Object[] row : opens) {
            menu.performIdentifierAction((Integer) row[0], 0);
            idleFor(100);
            Intent intent = started(home, (Class<?>) row[1]);
            if (row[2] != null)
                assertEquals(row[2], intent.getBooleanExtra("isDp", !(Boolean) row[2]));
        }

        menu.performIdentifierAction(R.id.favourite, 0);
        // Favourite starts its screen for a result with request code 100.
        assertEquals(100, shadowOf(home).getNextStartedActivityForResult().requestCode);

        menu.performIdentifierAction(R.id.nav_help, 0);
        assertEquals("How To Download", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        menu.performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the Play Store details link for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        menu.performIdentifierAction(R.id.action_rate, 0);
        // Rate opens the market link for this package and stores dontshowagain as true.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(home).getNextStartedActivity().getData());
        assertEquals("true", AppUtils.getPreference(app, "dontshowagain"));

        menu.performIdentifierAction(R.id.action_privacy, 0);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        // Privacy opens its fixed page through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://apps-publisher.example/privacy-policy/", privacy.getDataString());
    }
}
