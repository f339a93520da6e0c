/*
 * Ad-finished callback that does nothing, so nothing follows the interstitial; the activity
 * argument is ignored.
 */
package app.ui;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

import app.ads.InterstitialAdManager;

public class EmptyCallback implements InterstitialAdManager.AdFinishListener {
   public EmptyCallback(T_eight_FullImageActivity activity) {
   }

   @Override
   public void onFinished() {
   }
}
