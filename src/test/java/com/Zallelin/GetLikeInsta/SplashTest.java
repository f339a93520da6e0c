/*
 * Robolectric tests of the launcher splash. Each test builds T_eight_SplashActivity through its
 * full lifecycle, then checks which screen it started and that it finished. The denial case skips
 * the system dialog and feeds the result straight into the permission callback.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ui.ApiClient;
import stubs.instagram.InstagramStub;

/** J1: the launcher asks for storage, fetches the config, then opens the home for the stored state. */
public class SplashTest extends AppTestCase {

    @Test
    public void loggedOutOpensTheLinkHome() {
        T_eight_SplashActivity splash = Robolectric.buildActivity(T_eight_SplashActivity.class).setup().get();
        // The splash hides its action bar as soon as setup() has run, before any navigation.
        assertFalse(splash.getSupportActionBar().isShowing());
        // The next screen is not started within setup(), so the test polls until Robolectric
        // records a started activity.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        started(splash, HomeActivityTwo.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedAccountOpensItsHome() {
        signIn("ann_archer");
        // Clearing the shared user id means the final assertion can only pass if the splash sets
        // it again from the stored account.
        ApiClient.userId = null;
        T_eight_SplashActivity splash = Robolectric.buildActivity(T_eight_SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        started(splash, HomeActivityTwo.class);
        assertEquals(InstagramStub.pk("ann_archer"), ApiClient.userId);
    }

    @Test
    public void deniedPermissionsCloseTheSplash() {
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        T_eight_SplashActivity splash = Robolectric.buildActivity(T_eight_SplashActivity.class).setup().get();
        // The denial is delivered by calling the callback with request code 1 and both results
        // denied. The toast and the finish must follow from that call alone.
        splash.onRequestPermissionsResult(1, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission to enjoy this app", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
