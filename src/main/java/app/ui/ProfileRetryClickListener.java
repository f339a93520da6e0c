/*
 * Retry button for the profile screen. When online it resets loadingDone, shows the progress bar
 * and refetches the user list and profile. When offline it keeps the list hidden and shows the
 * retry text with a no-internet toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivity;
import com.Zallelin.GetLikeInsta.R;

public class ProfileRetryClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public ProfileRetryClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshText.setVisibility(View.GONE);
        if (AppUtils.isOnline(activity)) {
            // Cleared so that the new fetches can mark loading as finished again.
            activity.loadingDone = false;
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.fetchUserList();
            activity.fetchProfile();
            return;
        }
        activity.recyclerView.setVisibility(View.GONE);
        activity.refreshText.setVisibility(View.VISIBLE);
        AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
    }
}
