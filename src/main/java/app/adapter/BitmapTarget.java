/*
 * Receives the profile picture that Glide decodes as a bitmap, stores it on the shared adapter,
 * and starts that adapter's expand animation from the tapped thumbnail to the large image view.
 * UserImageClickListener creates one of these for each tap.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends CustomTarget<Bitmap> {
   public final UserListAdapter adapter;
   public final ImageView expandedImage;
   public final ImageView thumbnail;

   public BitmapTarget(UserListAdapter adapter, ImageView expandedImage, ImageView thumbnail) {
      this.adapter = adapter;
      this.expandedImage = expandedImage;
      this.thumbnail = thumbnail;
   }

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      // The bitmap is stored on the adapter first because showImageAnimation reads currentBitmap
      // instead of taking the bitmap as an argument.
      this.adapter.currentBitmap = resource;

      try {
         // The animation runs only when Glide delivered a non-null bitmap.
         if (this.adapter.currentBitmap != null) {
            adapter.showImageAnimation(expandedImage, thumbnail);
         }
      } catch (Exception e) {
      }
   }

   @Override
   public void onLoadCleared(Drawable drawable) {
   }
}
