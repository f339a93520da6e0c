/*
 * Covers the login page's three choices and the end of an Instagram sign-in. Each click on the
 * page is followed by reading the activity it started, so clicks and started intents are checked
 * in the same order. The sign-in test passes cookies through InstagramSignIn into a LoginFb built
 * for the "instagram" type, then follows the chain from the finishing login to the home and on to
 * the accounts screen, checking the stored preferences, ApiClient's static fields and the accounts
 * table along the way.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.ApiClient;
import app.util.AppUtils;
import stubs.instagram.InstagramSignIn;

public class LoginTest extends UsersTestCase {

    /** J14: the login page opens the Instagram or the Facebook login, or goes on without one. */
    @Test
    public void loginPageChoices() {
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        page.findViewById(R.id.txt_login_instagram).performClick();
        LoginFb instagram = next(page, LoginFb.class);
        assertEquals("instagram", instagram.getIntent().getStringExtra("type"));
        // The "type" extra decides which login page the web view loads first.
        assertEquals(LoginFb.INSTAGRAM_LOGIN_URL, shadowOf(instagram.webView).getLastLoadedUrl());
        page.findViewById(R.id.txt_login_fb).performClick();
        LoginFb facebook = next(page, LoginFb.class);
        assertEquals("fb", facebook.getIntent().getStringExtra("type"));
        assertEquals(LoginFb.FACEBOOK_LOGIN_URL, shadowOf(facebook.webView).getLastLoadedUrl());
        page.findViewById(R.id.txt_skip_login).performClick();
        started(page, HomeActivityTwo.class);
    }

    /** J15: the signed-in cookies become the stored account and its home opens and saves it. */
    @Test
    public void signInStoresTheAccountAndOpensItsHome() {
        LoginFb login = Robolectric.buildActivity(LoginFb.class,
                new Intent(app, LoginFb.class).putExtra("type", "instagram")).setup().get();
        InstagramSignIn.signIn(login, "ann_archer");
        // The ids land both in the preferences and in ApiClient's static fields, and both are
        // checked.
        assertEquals("1001", AppUtils.getPreference(app, "userid"));
        assertEquals("sess-ann-1001", AppUtils.getPreference(app, "sessionid"));
        assertEquals("1001", ApiClient.userId);
        assertEquals("sess-ann-1001", ApiClient.sessionId);
        // The login activity finishes itself once the account is stored.
        assertTrue(login.isFinishing());
        HomeActivityTwo home = next(login, HomeActivityTwo.class);
        // The drawer's navigationView is awaited, since it may not be set right after the home is
        // built.
        waitUntil(() -> home.navigationView != null);
        assertEquals("ann_archer", text(home.navigationView.getHeaderView(0), R.id.usernames));
        // performIdentifierAction runs the drawer item's handler just as a tap on it would.
        home.navigationView.getMenu().performIdentifierAction(R.id.accounts, 0);
        MultiAccountActivity accounts = next(home, MultiAccountActivity.class);
        assertEquals(1, accounts.recyclerView.getAdapter().getItemCount());
        // Exactly one accounts row carries this user's uid, username and session id together.
        assertEquals(1, count("select count(*) from accounts where uid = '1001' and username = 'ann_archer' and sessionid = 'sess-ann-1001'"));
    }
}
