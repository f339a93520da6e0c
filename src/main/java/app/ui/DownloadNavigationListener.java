/*
 * Click handler that opens the download screen from the home activity with left-slide animations;
 * the transition override has to follow startActivity to apply to that launch.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

public class DownloadNavigationListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public DownloadNavigationListener(HomeActivityTwo homeActivityTwo) {
        this.activity = homeActivityTwo;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityDownload.class));
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
