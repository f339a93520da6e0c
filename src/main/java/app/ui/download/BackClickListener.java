/*
 * Click handler that makes a view act as the pager activity's back button by calling its
 * onBackPressed.
 */
package app.ui.download;

import android.view.View;

import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

public class BackClickListener implements View.OnClickListener
{
    public final DownloadsPagerActivity activity;

    public BackClickListener(DownloadsPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
