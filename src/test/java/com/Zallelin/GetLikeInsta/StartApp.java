/*
 * Runs the app headlessly and dumps the visible text of the screens it reaches. Without a sign-in
 * user, it resolves the launch intent the manifest declares, opens that activity, waits for the
 * activity it starts, and prints both. With a user, it drives LoginFb through the stub sign-in,
 * waits for the home profile to fill, and prints the home, its header fields and the
 * frequent-visit rows. open turns any explicit intent into a built activity, and the print
 * overloads walk the view tree depth first.
 */
package com.Zallelin.GetLikeInsta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.instagram.InstagramSignIn;

/**
 * The start command (not part of the default test run, its name matching no test pattern):
 * <pre>mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsignin=ann_archer]</pre>
 * Runs the app as the manifest declares it, against the Instagram stand-in, and prints the screen
 * the launcher opens; with -Dsignin=USER it first signs USER in through LoginFb and prints the home
 * that sign-in opens, with its profile and frequent visits.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Runs the lifecycle initializer provider before any activity is built, so
        // ProcessLifecycleOwner is ready as on a normal app start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The property defaults to "", and an explicit empty value also takes the launcher path.
        String user = System.getProperty("signin", "");
        if (user.isEmpty()) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = open(launch);
            print(launcher);
            // The launcher starts its next screen later, so the test polls with peek, which leaves
            // the recorded intent in place.
            waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent that peek only looked at and hands it to
            // open.
            print(open(shadowOf(launcher).getNextStartedActivity()));
            return;
        }
        LoginFb login = Robolectric.buildActivity(LoginFb.class,
                new Intent(app, LoginFb.class).putExtra("type", "instagram")).setup().get();
        InstagramSignIn.signIn(login, user);
        HomeActivityTwo home = next(login, HomeActivityTwo.class);
        // The username header fills only after the profile response arrives, so printing waits for
        // it.
        waitUntil(() -> HomeTest.header(home, R.id.usernames).length() > 0);
        print(home);
        System.out.println("Profile: " + HomeTest.header(home, R.id.usernames) + " (" + HomeTest.header(home, R.id.txt_fullname) + ")");
        RecyclerView visits = home.freqVisitRecycler;
        // The adapter is still null when no visits were loaded, and 0 is printed in that case.
        System.out.println("Frequent visits: " + (visits.getAdapter() == null ? 0 : visits.getAdapter().getItemCount()));
        print("  ", visits);
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the class is looked up by that name, and the cast is
        // unchecked because Class.forName returns Class<?>.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void print(Activity screen) {
        // Idling 100 ms lets pending main-looper work, such as layout and posted updates, run
        // before the tree is read.
        idleFor(100);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print("  ", screen.getWindow().getDecorView());
    }

    static void print(String indent, View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown())
            return;
        // Empty TextViews are skipped; every other shown text prints with the same indent, so the
        // output is flat, not nested.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(indent, ((ViewGroup) view).getChildAt(i));
    }
}
