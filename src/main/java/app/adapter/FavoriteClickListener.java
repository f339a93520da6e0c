/*
 * Toggles whether one listed user is saved as a favourite, keeping four things in step: the
 * database row, the User's checked flag and timestamp, and the holder's favorite flag and icon.
 * Adding inserts a row and keeps the returned value in the user's timestamp, and removing deletes
 * the row by that value.
 */
package app.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.Zallelin.GetLikeInsta.R;

public class FavoriteClickListener implements View.OnClickListener {
    public final UserListAdapter2 adapter;
    public final UserListAdapter2.UserHolder holder;
    public final int position;
    public final String status;

    public FavoriteClickListener(UserListAdapter2 adapter, UserListAdapter2.UserHolder holder, int position,
                                 String status) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.status = status;
    }
    @Override
    public void onClick(View v) {
        if (!holder.favorite) {
            // Reuses the adapter's shared ContentValues; each put replaces the value left by the
            // previous add for the same key.
            adapter.values.put("uid", adapter.users.get(position).getPk());
            adapter.values.put("name", adapter.users.get(position).getFullName());
            adapter.values.put("username", adapter.users.get(position).getUsername());
            adapter.values.put("dp", adapter.users.get(position).getProfilePicUrl());
            adapter.values.put("status", status);
            // The value returned by insertFavorite is kept as the user's timestamp and is matched
            // against the id column when the favourite is removed.
            long timestamp = adapter.database.insertFavorite(adapter.values);
            adapter.users.get(position).checked = true;
            adapter.users.get(position).timestamp = timestamp;
            holder.favorite = true;
            holder.favIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_fav_checked));
        } else {
            // Deletes by matching the id column against the timestamp stored on the user at insert
            // time.
            String query = new StringBuilder("delete from fav where id = '")
                    .append(adapter.users.get(position).timestamp)
                    .append("'").toString();
            adapter.database.executeSql(query);
            adapter.users.get(position).checked = false;
            holder.favorite = false;
            holder.favIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_fav_unchecked));
        }
    }
}
