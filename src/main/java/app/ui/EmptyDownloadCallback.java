/*
 * Ad-finish listener whose onFinished does nothing, so the caller's work does not wait for the ad
 * to close.
 */
package app.ui;

import app.ads.InterstitialAdManager;

import com.Zallelin.GetLikeInsta.VideoPlayActivity;

public class EmptyDownloadCallback implements InterstitialAdManager.AdFinishListener {

    public EmptyDownloadCallback(VideoPlayActivity videoPlayActivity) {
    }

    @Override
    public void onFinished() {
    }
}
