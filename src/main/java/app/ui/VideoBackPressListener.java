/*
 * Click handler that makes a view in the video player act the same as the system back button.
 */
package app.ui;

import android.view.View;

import com.Zallelin.GetLikeInsta.VideoPlayActivity;

public class VideoBackPressListener implements View.OnClickListener
{

    public final VideoPlayActivity activity;

    public VideoBackPressListener(VideoPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
