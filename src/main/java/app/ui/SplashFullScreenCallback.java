package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

/**
 * Splash full-screen ad callbacks; each outcome passes its own code to openNextScreen, and c does
 * nothing.
 */
public class SplashFullScreenCallback extends d.d.a.c.a.l {
    public final T_eight_SplashActivity activity;
    public SplashFullScreenCallback(T_eight_SplashActivity t_eight_splashActivity) {
        this.activity = t_eight_splashActivity;
    }

    @Override // d.d.a.c.a.l
    public void a() {
        // Logged as dismissal; leaves the splash with code 2.
        Log.d(activity.logTag, "onAdDismissedFullScreenContent: ");
        activity.openNextScreen(2);
    }

    @Override // d.d.a.c.a.l
    public void b(d.d.a.c.a.a error) {
        Log.d(activity.logTag, "onAdFailedToShowFullScreenContent: ");
        activity.openNextScreen(10);
    }

    @Override // d.d.a.c.a.l
    public void c() {
    }
}
