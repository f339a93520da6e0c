/*
 * Click handler tied to a row index fixed at creation; each click asks the adapter to select the
 * account at that position.
 */
package app.ui;

import android.view.View;

public class AdapterItemClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;
    public final int position;

    public AdapterItemClickListener(AccountAdapter accountAdapter, int i) {
        this.adapter = accountAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.selectAccount(position);
    }
}
