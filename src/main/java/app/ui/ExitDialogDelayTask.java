package app.ui;

import com.Zallelin.GetLikeInsta.PhotoVidSave;

import app.ads.AdConfig;

/**
 * Posted 100 ms after the exit dialog is built; its only job is to bump the banner load count.
 */
public class ExitDialogDelayTask implements Runnable {
    public final PhotoVidSave activity;

    public ExitDialogDelayTask(PhotoVidSave photoVidSave) {
        this.activity = photoVidSave;
    }

    @Override
    public void run() {
        AdConfig.incrementAllBannerLoadCount(activity);
    }
}
