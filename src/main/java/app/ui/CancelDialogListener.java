/*
 * Click handler that cancels the dialog it was given; the activity passed to the constructor is
 * neither kept nor used.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogListener(HomeActivityTwo activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
