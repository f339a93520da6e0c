/*
 * Exit button handler for the exit dialog: closes the dialog, then asks the activity to carry out
 * its back press through callSuperBackPressed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class ExitCancelListener implements View.OnClickListener {
    public final HomeActivityTwo activity;
    public final Dialog dialog;

    public ExitCancelListener(HomeActivityTwo activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel the dialog first so it is gone before callSuperBackPressed runs.
        dialog.cancel();
        activity.callSuperBackPressed();
    }
}
