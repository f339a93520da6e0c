package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

public class DownloadNavigationListenerTwo implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public DownloadNavigationListenerTwo(HomeActivityTwo homeActivityTwo) {
        this.activity = homeActivityTwo;
    }

    @Override
    public void onClick(View v) {
        // Same as DownloadNavigationListener: opens the downloads screen, then applies the slide
        // transition, which must follow startActivity.
        activity.startActivity(new Intent(activity, ActivityDownload.class));
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
