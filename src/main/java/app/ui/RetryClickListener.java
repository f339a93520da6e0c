/*
 * Retry tap on HomeActivity hides the retry text first. Online, it clears loadingDone, shows the
 * progress bar, hides the list and refetches the user list and profile. Offline, it shows the
 * retry text again with a no-internet toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivity;
import com.Zallelin.GetLikeInsta.R;

public class RetryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public RetryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshText.setVisibility(View.GONE);
        if (AppUtils.isOnline(activity)) {
            activity.loadingDone = false;
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.fetchUserList();
            activity.fetchProfile();
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.refreshText.setVisibility(View.VISIBLE);
            AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
        }
    }
}
