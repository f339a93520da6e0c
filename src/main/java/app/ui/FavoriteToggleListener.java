/*
 * Toggles a user in favorites from a user list row. Adding puts the user's pk, full name,
 * username, profile picture URL and the given status into the adapter's shared contentValues. It
 * inserts them through insertFavorite, stores the returned row id in the item's seenTimestamp and
 * shows the checked icon. Removing deletes the fav row with that id and shows the unchecked icon.
 */
package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.R;

public class FavoriteToggleListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final UserListAdapter.UserViewHolder holder;
    public final int position;
    public final String status;

    public FavoriteToggleListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder, int position, String status) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // holder.isFavorite alone decides the direction, so it must match the database state for
        // the click to add or remove the right row.
        if (!holder.isFavorite) {
            adapter.contentValues.put("uid", adapter.users.get(position).getUser().getPk());
            adapter.contentValues.put("name", adapter.users.get(position).getUser().getFullName());
            adapter.contentValues.put("username", adapter.users.get(position).getUser().getUsername());
            adapter.contentValues.put("dp", adapter.users.get(position).getUser().getProfilePicUrl());
            adapter.contentValues.put("status", status);
            long newFav = adapter.database.insertFavorite(adapter.contentValues);
            adapter.users.get(position).checked = true;
            // The returned id is kept so that a later click can delete exactly this row.
            adapter.users.get(position).seenTimestamp = newFav;
            holder.isFavorite = true;
            holder.favButton.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_fav_checked));
        } else {
            adapter.database.executeSql(StringFormatter.newBuilder("delete from fav where id = '").append(adapter.users.get(position).seenTimestamp).append("'").toString());
            adapter.users.get(position).checked = false;
            holder.isFavorite = false;
            holder.favButton.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_fav_unchecked));
        }
    }
}
