package app.ui;

import android.view.View;

import com.Zallelin.GetLikeInsta.T_eight_SplashActivity;

/**
 * Forwards any tap on the splash screen to openNextScreen with a fixed delay of 25 ms.
 */
public class SplashClickListener implements View.OnClickListener {
    public final T_eight_SplashActivity activity;

    public SplashClickListener(T_eight_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNextScreen(25L);
    }
}
