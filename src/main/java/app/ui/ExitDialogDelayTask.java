/*
 * Deferred task that, when run, increments AdConfig's all-banner load counter for the home
 * activity.
 */
package app.ui;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

import app.ads.AdConfig;

public class ExitDialogDelayTask implements Runnable {
    public final HomeActivityTwo activity;

    public ExitDialogDelayTask(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdConfig.incrementAllBannerLoadCount(activity);
    }
}
