package app.ui;

import android.util.Log;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

public class SplashRewardedLoadCallback extends d.d.a.c.a.u.a.a_2 {
    public final T_eight_SplashActivity activity;

    public SplashRewardedLoadCallback(T_eight_SplashActivity t_eight_splashActivity) {
        this.activity = t_eight_splashActivity;
    }

    @Override
    public void a(d.d.a.c.a.m error) {
        // Logs field b of the load error, then leaves the splash with code 3.
        Log.d(activity.logTag, new StringBuilder("onAdFailedToLoad: ").append(error.b).toString());
        activity.openNextScreen(3);
    }

    @Override
    public void b(Object obj) { // obj is d.d.a.c.a.u.a
        // Unchecked cast; a loaded object of another type throws ClassCastException.
        d.d.a.c.a.u.a ad = (d.d.a.c.a.u.a) obj;
        ad.b(activity.adView);
        ad.c(activity);
    }
}
