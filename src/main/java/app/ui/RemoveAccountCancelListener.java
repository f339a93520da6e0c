/*
 * NO button of the remove-account prompt; it dismisses the prompt and leaves the account rows
 * untouched.
 */
package app.ui;

import android.content.DialogInterface;

public class RemoveAccountCancelListener implements DialogInterface.OnClickListener {
    public RemoveAccountCancelListener(AccountAdapter accountAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
