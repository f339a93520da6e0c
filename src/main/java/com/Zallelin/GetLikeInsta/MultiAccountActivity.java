/*
 * Reads every row of the accounts table into AccountItem objects once, in onCreate, and gives that
 * list and the database helper to AccountAdapter, which handles switching and removal. The list is
 * filled before the adapter exists, so the first layout already shows every account. Later changes
 * happen only through the adapter.
 */
package com.Zallelin.GetLikeInsta;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AccountAdapter;
import app.ui.AccountItem;
import app.ui.AppDatabaseHelper;

import java.util.ArrayList;

/**
 * The saved accounts. The adapter switches to a tapped account and removes one after a
 * confirmation; removing the last one logs out.
 */
public class MultiAccountActivity extends AppCompatActivity {

    public AppDatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public ArrayList<AccountItem> accounts = new ArrayList<>();
    public AccountAdapter accountAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_account);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.accounts_title));

        recyclerView = findViewById(R.id.recycler_view_accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dbHelper = AppDatabaseHelper.getInstance(this);
        // Unlike the favourites and search screens, this query has no status filter and returns
        // every saved account, each with its own sessionid column.
        Cursor accountCursor = dbHelper.queryDatabase("select * from accounts");
        // An empty table makes moveToFirst false and leaves the list empty. Nothing here shows an
        // empty-state message.
        if (accountCursor.moveToFirst()) {
            do {
                // Arguments follow the AccountItem constructor order: id, uid, name, username, dp,
                // sessionid. Swapping two of them would store a value in the wrong field.
                accounts.add(new AccountItem(
                        accountCursor.getInt(accountCursor.getColumnIndex("id")),
                        accountCursor.getString(accountCursor.getColumnIndex("uid")),
                        accountCursor.getString(accountCursor.getColumnIndex("name")),
                        accountCursor.getString(accountCursor.getColumnIndex("username")),
                        accountCursor.getString(accountCursor.getColumnIndex("dp")),
                        accountCursor.getString(accountCursor.getColumnIndex("sessionid"))));
            } while (accountCursor.moveToNext());
        }
        accountCursor.close();

        accountAdapter = new AccountAdapter(this, accounts, dbHelper);
        recyclerView.setAdapter(accountAdapter);
    }

    /**
     * The Up arrow behaves exactly like the system back button, with the default transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
