/*
 * Dialog button handler that only dismisses the dialog it belongs to; the activity passed in is
 * not retained.
 */
package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class HomeDialogDismissListener implements DialogInterface.OnClickListener {
    public HomeDialogDismissListener(HomeActivityTwo homeActivityTwo) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
