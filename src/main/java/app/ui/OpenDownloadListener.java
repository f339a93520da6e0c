/*
 * Opens ActivityDownload from the home screen with no extras, then applies the left-in/left-out
 * slide transition right after startActivity, as the other screen changes here do.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

public class OpenDownloadListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public OpenDownloadListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityDownload.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
