/*
 * Remove icon handler for one adapter row. It reads the account at its fixed position, asks for
 * confirmation by full name, and hands the user name to RemoveAccountConfirmListener for the YES
 * button.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class RemoveAccountClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;
    public final int position;

    public RemoveAccountClickListener(AccountAdapter accountAdapter, int position) {
        this.adapter = accountAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        // Both names are read at click time from the adapter's list, using the index fixed when
        // the listener was made.
        String userName = adapter.accounts.get(position).userName;
        String fullName = adapter.accounts.get(position).fullName;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure want to remove " + fullName + " ?");
        builder.setTitle("Remove");
        RemoveAccountConfirmListener confirmListener = new RemoveAccountConfirmListener(adapter, userName, activity);
        builder.setPositiveButton("YES", confirmListener);
        RemoveAccountCancelListener cancelListener = new RemoveAccountCancelListener(adapter);
        builder.setNegativeButton("NO", cancelListener);
        builder.create().show();
    }
}
