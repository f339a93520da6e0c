package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

public class SplashAdLoadCallback extends d.d.a.c.a.z.b_2 {
    public final T_eight_SplashActivity activity;

    public SplashAdLoadCallback(T_eight_SplashActivity t_eight_splashActivity) {
        this.activity = t_eight_splashActivity;
    }

    @Override // d.d.a.c.a.z.b_2
    public void a(d.d.a.c.a.m error) {
        Log.d(activity.logTag, "onAdFailedToLoad: " + error);
        // Load failure skips the ad and leaves the splash with code 10.
        activity.openNextScreen(10);
    }

    @Override // d.d.a.c.a.z.b_2
    public void b(Object obj) {
        d.d.a.c.a.z.a ad = (d.d.a.c.a.z.a) obj;
        // The full-screen callback is attached before d is called with the activity.
        ad.b(new ExitAdCallback(this));
        ad.d(activity);
    }
}
