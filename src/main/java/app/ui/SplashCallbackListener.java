package app.ui;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

import app.ads.AdMobNativeLoader;

public class SplashCallbackListener implements AdMobNativeLoader.ErrorListener {
    public final T_eight_SplashActivity activity;

    public SplashCallbackListener(T_eight_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // Any error string, including null or empty, leaves the splash after 25 ms.
        activity.openNextScreen(25);
    }
}
