/*
 * Gives the tests that build on it one-line access to the app's database and to rows of a
 * RecyclerView. count reads from the shared AppDatabaseHelper instance, and saveFav writes a fav
 * row into that same instance, so a test can seed rows and count them against one database. row
 * idles before it fetches a holder, and text and heart read the views of the row it returns.
 */
package com.Zallelin.GetLikeInsta;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppDatabaseHelper;
import stubs.instagram.InstagramStub;

/** What the login, accounts, tray, search and favourites tests share: their database rows and list rows. */
public abstract class UsersTestCase extends AppTestCase {

    /**
     * Returns the first column of the first row as a long. For example, "select count(*) from fav"
     * gives 1 after one saveFav. longForQuery throws if the query returns no row.
     */
    long count(String sql) {
        return DatabaseUtils.longForQuery(AppDatabaseHelper.getInstance(app).getReadableDatabase(), sql, null);
    }

    /** A fav row of the account `status` as a heart tap saves it. */
    void saveFav(String username, String name, String status) {
        ContentValues v = new ContentValues();
        // uid comes from InstagramStub.pk, and dp points at the stub server's media path. For
        // example, bob_baker gives <baseUrl>/media/bob_baker.jpg.
        v.put("uid", InstagramStub.pk(username));
        v.put("name", name);
        v.put("username", username);
        v.put("dp", InstagramStub.baseUrl() + "/media/" + username + ".jpg");
        v.put("status", status);
        AppDatabaseHelper.getInstance(app).getWritableDatabase().insert("fav", null, v);
    }

    static View row(RecyclerView list, int position) {
        // Idle first, because findViewHolderForAdapterPosition returns null for a position not yet
        // laid out, and .itemView would then throw NullPointerException.
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the view isn't a TextView, and NullPointerException if the
        // row has no such id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The drawable resource the row's heart shows. */
    static int heart(View row) {
        // Robolectric's shadow records the resource the drawable was created from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
    }
}
