/*
 * Rate-us handler of the exit dialog: cancels the dialog and opens a view intent, in a new task,
 * for the rate link resource with the package name appended. It then runs the activity's back
 * press.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class RateUsClickListener implements View.OnClickListener {
    public final HomeActivityTwo activity;
    public final Dialog dialog;

    public RateUsClickListener(HomeActivityTwo activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.rate_us_link) + activity.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.callSuperBackPressed();
    }
}
