/*
 * Starts the profile-picture zoom for one row. Glide loads the picture as a bitmap into a
 * BitmapTarget, which later runs the adapter's expand animation. Meanwhile the overlay's text view
 * is wired to open the full-image screen, and the overlay itself is wired to collapse back onto
 * this row's thumbnail.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class UserImageClickListener implements View.OnClickListener {
   public final UserListAdapter adapter;
   public final UserListAdapter.UserHolder holder;
   public final int position;

   public UserImageClickListener(UserListAdapter adapter, UserListAdapter.UserHolder holder, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // Without a large image view the adapter has nowhere to zoom, so the tap does nothing.
      if (adapter.imageView == null) {
         return;
      } 
      
      ImageView imageView = holder.userImage;
      String profilePicUrl = adapter.users.get(position).profilePicUrl;
      String username = adapter.users.get(position).username;
      String userId = adapter.users.get(position).userId;
            
      // A running animation is stopped before the new load so it stops moving the shared large
      // view.
      if (adapter.currentAnimator != null) {
         adapter.currentAnimator.cancel();
         adapter.currentAnimator = null;
      }
      
      ImageView expandedImage = adapter.imageView;
      RequestBuilder<Bitmap> requestBuilder = Glide.with(adapter.activity).asBitmap().load(profilePicUrl);
      requestBuilder.into(new BitmapTarget(adapter, expandedImage, imageView));
      adapter.textView.setOnClickListener(new OpenFullImageListener(adapter, profilePicUrl, username, userId, imageView, expandedImage));
      
      float scale = adapter.scale;
      adapter.relativeLayout.setOnClickListener(new CloseAnimListener(adapter, expandedImage, scale, imageView));
   }
}
