/*
 * Cancels its dialog, opens the rate link (the rate_us_link string followed by the app's package
 * name) in a new task, and then continues the activity's back action through callSuperBackPressed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class RateUsListener implements View.OnClickListener {
    public final HomeActivityTwo activity;
    public final Dialog dialog;

    public RateUsListener(HomeActivityTwo activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        String str_rate = activity.getResources().getString(R.string.rate_us_link);
        // The package name is appended with no separator, so rate_us_link must end exactly where
        // the package id belongs.
        Intent googlePlay = new Intent(Intent.ACTION_VIEW, Uri.parse(str_rate + activity.getPackageName()));
        googlePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(googlePlay);
        activity.callSuperBackPressed();
    }
}
