package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.ApiClient;
import app.ui.AppDatabaseHelper;
import app.util.AppUtils;
import stubs.instagram.InstagramSignIn;

public class LoginTest extends AppTestCase {

    /** J14: the login page opens the Instagram or the Facebook login, or goes on without one. */
    @Test
    public void loginPageChoices() {
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        page.findViewById(R.id.txt_login_instagram).performClick();
        LoginFb instagram = next(page, LoginFb.class);
        assertEquals("instagram", instagram.getIntent().getStringExtra("type"));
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
        AppDatabaseHelper.instance = null;
        LoginFb login = Robolectric.buildActivity(LoginFb.class,
                new android.content.Intent(app, LoginFb.class).putExtra("type", "instagram")).setup().get();
        InstagramSignIn.signIn(login, "ann_archer");
        assertEquals("1001", AppUtils.getPreference(app, "userid"));
        assertEquals("sess-ann-1001", AppUtils.getPreference(app, "sessionid"));
        assertEquals("1001", ApiClient.userId);
        assertEquals("sess-ann-1001", ApiClient.sessionId);
        assertTrue(login.isFinishing());
        HomeActivityTwo home = next(login, HomeActivityTwo.class);
        waitUntil(() -> home.navigationView != null);
        assertEquals("ann_archer", ((TextView) home.navigationView.getHeaderView(0).findViewById(R.id.usernames)).getText().toString());
        Cursor rows = new AppDatabaseHelper(app).getReadableDatabase().rawQuery("select uid, username, sessionid from accounts", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("1001", rows.getString(0));
        assertEquals("ann_archer", rows.getString(1));
        assertEquals("sess-ann-1001", rows.getString(2));
        rows.close();
    }
}
