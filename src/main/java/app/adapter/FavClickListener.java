package app.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;
import com.Zallelin.GetLikeInsta.R;
import app.util.StringFormatter;

/**
 * Toggles a favourite: inserts a row into fav, or deletes the row whose id is stored in rowId.
 */
public class FavClickListener implements View.OnClickListener {
   public final UserListAdapter adapter;
   public final UserListAdapter.UserHolder holder;
   public final int position;
   public final String status;

   public FavClickListener(UserListAdapter adapter, UserListAdapter.UserHolder holder, int position, String status) {
      this.adapter = adapter;
      this.holder = holder;
      this.position = position;
      this.status = status;
   }

   @Override
   public void onClick(View view) {
      if (!this.holder.isFav) {
         // All five keys are written on each insert, so nothing from an earlier insert through the
         // shared values remains.
         this.adapter.values.put("uid", this.adapter.users.get(position).userId);
         this.adapter.values.put("name", this.adapter.users.get(position).fullName);
         this.adapter.values.put("username", this.adapter.users.get(position).username);
         this.adapter.values.put("dp", this.adapter.users.get(position).profilePicUrl);
         this.adapter.values.put("status", status);
         
         // The new row id is kept in rowId so a later un-favourite deletes exactly that row.
         int rowId = (int)this.adapter.database.insertFavorite(this.adapter.values);
         this.adapter.users.get(position).isFavourite = true;
         this.adapter.users.get(position).rowId = rowId;
         this.holder.isFav = true;
         
         this.holder.favImage.setImageDrawable(ContextCompat.getDrawable(this.adapter.activity, R.drawable.ic_fav_checked));
         // favIds holds usernames un-favourited here: removed on add, added on remove.
         this.adapter.favIds.remove(this.adapter.users.get(position).userId);
         return;
      } 
      
      this.adapter.favIds.add(this.adapter.users.get(position).userId);
      // The delete uses rowId, which holds the insert's row id or the value the item came with.
      this.adapter.database
             .executeSql(StringFormatter
                      .newBuilder("delete from fav where id = '")
                      .append(this.adapter.users.get(position).rowId)
                      .append("'")
                      .toString());

      this.adapter.users.get(position).isFavourite = false;
      this.holder.isFav = false;
      this.holder.favImage.setImageDrawable(ContextCompat.getDrawable(this.adapter.activity, R.drawable.ic_fav_unchecked));
   }
}
