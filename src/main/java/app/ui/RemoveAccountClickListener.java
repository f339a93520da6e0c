package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertController;

public class RemoveAccountClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;
    public final int position;

    public RemoveAccountClickListener(AccountAdapter accountAdapter, int i) {
        this.adapter = accountAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        // Both names come from the captured position, so the list must still hold that index when
        // clicked.
        String userName = adapter.accounts.get(position).userName;
        String fullName = adapter.accounts.get(position).fullName;
        c.b.c.i.a builder = new c.b.c.i.a(activity);
        String str = "Are you sure want to remove " + fullName + " ?";
        AlertController.b_2 params = builder.a;
        params.f = str;
        builder.setTitle("Remove");
        // Deletion keys on userName; fullName only appears in the confirmation text.
        RemoveAccountConfirmListener neutralClickListener = new RemoveAccountConfirmListener(adapter, userName, activity);
        params.g = "YES";
        params.h = neutralClickListener;
        RemoveAccountCancelListener positiveClickListener = new RemoveAccountCancelListener(adapter);
        params.i = "NO";
        params.j = positiveClickListener;
        builder.create().show();
    }
}
