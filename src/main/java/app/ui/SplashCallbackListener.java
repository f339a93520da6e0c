package app.ui;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

import app.ads.AdMobNativeLoader;

public class SplashCallbackListener implements AdMobNativeLoader.ErrorListener {
    public final T_eight_SplashActivity activity;

    public SplashCallbackListener(T_eight_SplashActivity t_eight_splashActivity) {
        this.activity = t_eight_splashActivity;
    }

    @Override
    public void onError(String str) {
        // Any error string, including null or empty, leads to openNextScreen with code 25.
        activity.openNextScreen(25);
    }
}
