/*
 * Opens the caption screen for the playing video, passing its caption and sliding the new screen
 * up over a stationary one.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.VideoPlayActivity;
import com.Zallelin.GetLikeInsta.igtvpost.DescriptionAcivity;

public class VideoDescriptionClickListener implements View.OnClickListener {

    public final VideoPlayActivity activity;

    public VideoDescriptionClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent i_view = new Intent(activity, DescriptionAcivity.class);
        i_view.putExtra("caption", activity.caption);
        activity.startActivity(i_view);
        // Called right after startActivity, so the slide_up and stay animations apply to this
        // launch.
        activity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }
}
