/*
 * Click handler in the full-image viewer that opens the downloads screen with no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

public class OpenDownloadsListener implements View.OnClickListener
{
    public final T_eight_FullImageActivity activity;

    public OpenDownloadsListener(T_eight_FullImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent downloads = new Intent(activity, ActivityDownload.class);
        activity.startActivity(downloads);
        // The slide-from-left transition is applied right after startActivity so that it covers
        // this launch.
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
