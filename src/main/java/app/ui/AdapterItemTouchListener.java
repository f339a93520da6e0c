package app.ui;

import android.view.View;

/**
 * Same behaviour as AdapterItemClickListener: a click selects the account at the captured
 * position.
 */
public class AdapterItemTouchListener implements View.OnClickListener {
    public final AccountAdapter adapter;
    public final int position;

    public AdapterItemTouchListener(AccountAdapter accountAdapter, int i) {
        this.adapter = accountAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.selectAccount(position);
    }
}
