/*
 * Opens the download screen from HomeActivity with a slide-in-from-left transition.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivity;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

public class ProfileDownloadClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public ProfileDownloadClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent i_download = new Intent(activity, ActivityDownload.class);
        activity.startActivity(i_download);
        // overridePendingTransition must follow startActivity, so the animations apply to this
        // launch.
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
