/*
 * Click handler that first cancels its dialog and then calls the activity's callSuperBackPressed,
 * so the dialog is gone before the back action runs.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class ContinueDialogListener implements View.OnClickListener {
    public final HomeActivityTwo activity;
    public final Dialog dialog;

    public ContinueDialogListener(HomeActivityTwo activity,Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.callSuperBackPressed();
    }
}
