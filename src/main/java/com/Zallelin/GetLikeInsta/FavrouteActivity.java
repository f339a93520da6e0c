/*
 * Loads the signed-in user's favourites from the fav table into MediaInfo items. It then hands
 * that list, the database helper, the favIds list and the zoom overlay views to UserListAdapter,
 * which handles taps and removals. favIds is shared by reference, so whatever the adapter puts in
 * it is exactly what onBackPressed returns. The back path first closes the zoom overlay, then sets
 * the result and plays the right-side exit transition.
 */
package com.Zallelin.GetLikeInsta;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserListAdapter;
import app.ui.AppDatabaseHelper;
import app.ui.FavouriteHolder;
import app.ui.MediaInfo;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The favourites of the logged-in user (fav rows whose status is the stored "userid"). Started
 * for result 100; on leaving it returns RESULT_OK with "ids", the uids un-favourited here.
 */
public class FavrouteActivity extends AppCompatActivity {

    /**
     * Set by a row tap together with nextAction 13; FavouriteCallback starts it once the
     * interstitial closes.
     */
    public Intent nextIntent;
    public int nextAction;
    public AppDatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public RelativeLayout mainLayout;
    public ImageView profileImage;
    public TextView usernameText;
    public ArrayList<MediaInfo> users = new ArrayList<>();
    /**
     * Uids un-favourited on this screen; the adapter adds and removes them.
     */
    public ArrayList<String> favIds = new ArrayList<>();
    public UserListAdapter userListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favroute);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.fav_title));

        recyclerView = findViewById(R.id.recycler_view_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.txt_nomedia);
        mainLayout = findViewById(R.id.activity_main);
        profileImage = findViewById(R.id.img_user_profile);
        usernameText = findViewById(R.id.txt_username);

        dbHelper = AppDatabaseHelper.getInstance(this);
        // Kept on the helper so the adapter's delete runs on this same database.
        dbHelper.db = dbHelper.getWritableDatabase();
        // status holds the owning account's user id, so only the current account's favourites
        // load. The id is bound as a parameter rather than spliced into the SQL.
        Cursor favCursor = dbHelper.db.rawQuery("select * from fav where status = ?",
                new String[]{AppUtils.getPreference(this, "userid")});
        // moveToFirst is false on an empty cursor, which skips the do-while loop. Without this
        // check the loop body would read a row that does not exist.
        if (favCursor.moveToFirst()) {
            do {
                // getColumnIndex returns -1 for a missing column, so these reads rely on fav
                // having exactly these column names.
                int id = favCursor.getInt(favCursor.getColumnIndex("id"));
                String uid = favCursor.getString(favCursor.getColumnIndex("uid"));
                String name = favCursor.getString(favCursor.getColumnIndex("name"));
                String username = favCursor.getString(favCursor.getColumnIndex("username"));
                String dp = favCursor.getString(favCursor.getColumnIndex("dp"));
                users.add(new MediaInfo(id, uid, name, username, dp, true));
            } while (favCursor.moveToNext());
        }
        // Closed before the adapter is built, because every value has already been copied into
        // users.
        favCursor.close();

        // Checked only once, at creation; nothing here shows the message later if the adapter
        // removes the last row.
        if (users.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.fav_empty));
        }

        // The adapter receives the same users and favIds lists, so its changes are visible here.
        // FavouriteItem gives it a way back to this activity.
        userListAdapter = new UserListAdapter(this, users, dbHelper, favIds, profileImage, mainLayout, usernameText,
                new FavouriteHolder(new FavouriteItem(this)));
        recyclerView.setAdapter(userListAdapter);
    }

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

    @Override
    public void onBackPressed() {
        // An open zoom overlay is closed first.
        if (profileImage.isShown()) {
            // Hiding the overlay container consumes this back press, so the result is not sent
            // yet.
            mainLayout.setVisibility(View.GONE);
            return;
        }
        Intent result = new Intent();
        // Sent even when the list is empty, so the caller always gets RESULT_OK with an ids list.
        result.putStringArrayListExtra("ids", favIds);
        setResult(RESULT_OK, result);
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so this exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
    }

    /**
     * Ties the favourites list to this screen, so a row tap can store its intent here.
     */
    public static class FavouriteItem {
        /**
         * Final, so the reference stays tied to the activity that created this holder.
         */
        public final FavrouteActivity activity;

        public FavouriteItem(FavrouteActivity activity) {
            this.activity = activity;
        }
    }
}
