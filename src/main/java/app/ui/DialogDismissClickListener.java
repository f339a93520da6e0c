/*
 * Dialog button handler that only dismisses the dialog it belongs to; the activity passed in is
 * not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {

    public DialogDismissClickListener(HomeActivityTwo activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
