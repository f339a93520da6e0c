/*
 * Dialog button handler that dismisses whichever dialog invoked it, whatever button index is
 * passed.
 */
package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(HomeActivityTwo activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
