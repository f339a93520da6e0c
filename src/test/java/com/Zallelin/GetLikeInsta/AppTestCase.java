/*
 * Base for the app's Robolectric tests. Before each test it starts the Instagram stub, points the
 * instagram.host property at it, grants the storage permissions and clears the static state that
 * would otherwise leak between tests. After each test it detaches lifecycle observers from the
 * process lifecycle. Subclasses use signIn to mimic a finished login, idleFor and waitUntil to let
 * main-looper and network work finish, and started or next to check, and then follow, the intent
 * an activity launched.
 */
package com.Zallelin.GetLikeInsta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.ApiClient;
import app.ui.AppDatabaseHelper;
import app.util.AppUtils;
import stubs.instagram.InstagramStub;

/**
 * The app as its users run it, in Robolectric: the Instagram stand-in on loopback, the setting
 * instagram.host pointing ApiClient at it, the storage permissions granted as at the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;

    @Before
    public void startApp() {
        // Set before any activity is built, so each test's requests go to the stub this call
        // started.
        System.setProperty("instagram.host", InstagramStub.start());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // ApiClient's ids, HomeActivity.currentActivity and AppDatabaseHelper.instance are static.
        // Clearing them keeps one test's login, activity or database helper out of the next test.
        ApiClient.userId = null;
        ApiClient.sessionId = null;
        HomeActivity.currentActivity = null;
        AppDatabaseHelper.instance = null;
    }

    /**
     * Ends the test's process as Android would: the process lifecycle, a JVM-wide singleton here,
     * forgets this app's AppOpenManager.
     */
    @After
    public void endProcess() {
        // Reads Application's private callback list by reflection. Only callbacks that are also
        // LifecycleObservers are removed from the process lifecycle.
        for (Object callback : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks"))
            if (callback instanceof LifecycleObserver)
                ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) callback);
    }

    /** What a finished login leaves: the account's ids in the prefs and in ApiClient. */
    protected void signIn(String username) {
        // Stores the stub's pk and session id under the userid and sessionid preference keys, then
        // mirrors them into ApiClient, as a finished login leaves them.
        AppUtils.savePreference(app, InstagramStub.pk(username), "userid");
        AppUtils.savePreference(app, InstagramStub.sessionId(username), "sessionid");
        ApiClient.userId = InstagramStub.pk(username);
        ApiClient.sessionId = InstagramStub.sessionId(username);
    }

    /**
     * Runs the main looper, its clock going on 100 ms a round, until the condition holds: answers
     * arrive from OkHttp's and Volley's threads, delayed steps wait on the clock.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time, not looper time. Each round advances the
        // looper 100 ms, then sleeps 20 ms of real time so other threads can post their answers.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idleFor(100);
            // Checked after idling, so a condition that one round satisfies returns without any
            // sleep.
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed main-looper work (splash delay, ad no-fill, dialogs) run. */
    protected static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The activity `from` started, checked to be of class `cls`, and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        // The intent is checked by started first, so the activity built here is always of class
        // cls.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent `from` started, checked to open class `cls`. */
    protected static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so each launch can be checked once, and
        // successive calls walk through the launches in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
