/*
 * Retry button for the home screen: reloads the profile when the device is online, otherwise shows
 * the retry text again with a no-internet toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class HomeRefreshClickListener implements View.OnClickListener {

    public final HomeActivityTwo activity;

    public HomeRefreshClickListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hidden first, so it reappears only on the offline path.
        activity.refreshText.setVisibility(View.GONE);
        if (AppUtils.isOnline(activity)) {
            activity.loadProfile();
            return;
        }
        activity.refreshText.setVisibility(View.VISIBLE);
        AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
    }
}
