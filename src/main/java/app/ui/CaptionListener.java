/*
 * Click handler that opens the caption screen for the media shown in the full-image viewer and
 * passes the viewer's caption text along with the launch.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.igtvpost.DescriptionAcivity;

public class CaptionListener implements View.OnClickListener
{
    public final T_eight_FullImageActivity activity;

    public CaptionListener(T_eight_FullImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent desc = new Intent(activity, DescriptionAcivity.class);
        // The caption is read when the button is tapped, not when the listener is built.
        desc.putExtra("caption", activity.caption);
        activity.startActivity(desc);
        // The incoming screen slides up while the viewer stays in place.
        activity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }
}
