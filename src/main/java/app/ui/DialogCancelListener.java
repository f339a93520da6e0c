/*
 * Click handler that cancels the dialog it was built with, which also dismisses it; the activity
 * argument is not kept.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(HomeActivityTwo context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
