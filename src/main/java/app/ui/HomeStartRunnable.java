/*
 * Task that increments the load count of every banner ad through AdConfig when it runs.
 */
package app.ui;

import app.ads.AdConfig;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class HomeStartRunnable implements Runnable {

    public final HomeActivityTwo activity;

    public HomeStartRunnable(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdConfig.incrementAllBannerLoadCount(activity);
    }
}
