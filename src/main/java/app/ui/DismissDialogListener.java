/*
 * Dialog button handler that dismisses whichever dialog sent the click; the activity argument is
 * ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(HomeActivityTwo activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
