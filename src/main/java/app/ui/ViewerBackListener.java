/*
 * Click handler that sends a view in the full-image viewer to the activity's own back handling,
 * the same as the system back button.
 */
package app.ui;

import android.view.View;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

public class ViewerBackListener implements View.OnClickListener
{
    public final T_eight_FullImageActivity activity;
    public ViewerBackListener(T_eight_FullImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
