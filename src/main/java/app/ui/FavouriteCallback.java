/*
 * Ad-finish callback for the favourites screen that resumes a pending navigation once the
 * interstitial is done.
 */
package app.ui;

import com.Zallelin.GetLikeInsta.FavrouteActivity;

import app.ads.InterstitialAdManager;

public class FavouriteCallback implements InterstitialAdManager.AdFinishListener
{

    public final FavrouteActivity activity;

    public FavouriteCallback(FavrouteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinished()
    {
        // Continue to the pending screen once the ad is closed
        if (activity.nextAction == 13) {
            // Only nextAction 13 launches nextIntent, and any other value does nothing. nextIntent
            // must be set before the ad finishes.
            activity.startActivity(activity.nextIntent);
        }
    }
}
