/*
 * Shows a list of users with their name, username, profile picture and a favourite toggle, and
 * holds the shared state of one zoom overlay: the running animator, the loaded bitmap, and the
 * thumbnail start bounds and scale. A picture tap flows through UserImageClickListener and
 * BitmapTarget into showImageAnimation, and CloseAnimListener or OpenFullImageListener undo it
 * using the same fields, so one overlay serves all rows. A tap on the favourite icon goes to
 * FavClickListener, which writes through values and database. A tap on the row opens the user's
 * story screen, first showing an interstitial when a listener is set.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.ui.AppDatabaseHelper;
import app.ui.FavouriteCallback;
import app.ui.FavouriteHolder;
import app.ui.FavouriteListener;
import app.ui.MediaInfo;
import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.FavrouteActivity;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;

import com.bumptech.glide.Glide;
import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter {
   /**
    * Holds the expand or collapse animator now running, or null; each animation clears it when it
    * ends or is cancelled.
    */
   public Animator currentAnimator;
   public Bitmap currentBitmap;
   /**
    * Animation length in milliseconds, shared by expand and collapse.
    */
   public int duration = 200;
   public final Activity activity;
   public AppDatabaseHelper database;
   public ArrayList<String> favIds;
   public FavouriteListener listener;
   public ImageView imageView;
   public RelativeLayout relativeLayout;
   /**
    * Start scale of the zoom: the thumbnail-to-final size ratio along the side that is matched.
    */
   public float scale;
   public TextView textView;
   /**
    * Start bounds of the zoom in the overlay's coordinates. showImageAnimation writes them and
    * CloseAnimListener reads them back as the collapse target.
    */
   public final Rect thumbBounds = new Rect();
   public ArrayList<MediaInfo> users;
   /**
    * A single ContentValues is reused for every favourite insert, and each insert overwrites the
    * same five keys.
    */
   public ContentValues values = new ContentValues();

   public UserListAdapter(Activity activity, ArrayList<MediaInfo> users, AppDatabaseHelper database, ArrayList<String> favIds, ImageView imageViewLarge, RelativeLayout relativeLayout, TextView textView, FavouriteListener listener) {
      this.users = users;
      this.activity = activity;
      this.favIds = favIds;
      this.database = database;
      this.imageView = imageViewLarge;
      this.relativeLayout = relativeLayout;
      this.textView = textView;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.users.size();
   }
   
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      UserHolder holder = (UserHolder)viewHolder;
      // The index captured here is stored in both listeners, so they keep this row's position from
      // bind time.
      int index = holder.getAdapterPosition();

      holder.nameText.setText(this.users.get(index).fullName);
      holder.usernameText.setText(this.users.get(index).username);
      Glide.with(this.activity.getApplicationContext()).load(this.users.get(index).profilePicUrl).into(holder.userImage);
      // The saved userid preference is handed to FavClickListener, which stores it in the status
      // column of new favourites.
      String status = AppUtils.getPreference(this.activity, "userid");
      
      // Both branches set isFav and the icon because a recycled holder keeps the previous row's
      // state.
      if (this.users.get(index).isFavourite) {
         holder.isFav = true;
         holder.favImage.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_fav_checked));
      } else {
         holder.isFav = false;
         holder.favImage.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_fav_unchecked));
      }
      
      // New listeners are created on each bind so they capture this row's index and holder.
      holder.userImage.setOnClickListener(new UserImageClickListener(this, holder, index));
      holder.favImage.setOnClickListener(new FavClickListener(this, holder, index, status));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new UserHolder(StringFormatter.inflate(parent, R.layout.raw_users_list, parent, false));
   }

   public void showImageAnimation(ImageView imageViewLarge, ImageView imageView) {
      // currentBitmap must already be set before this call, which BitmapTarget does.
      imageViewLarge.setImageBitmap(this.currentBitmap);

      final Rect finalBounds = new Rect();
      Point globalOffset = new Point();
      // Both rects are taken in screen coordinates and then shifted by the overlay's offset, so
      // all animation values are relative to the overlay.
      imageView.getGlobalVisibleRect(this.thumbBounds);
      this.relativeLayout.getGlobalVisibleRect(finalBounds, globalOffset);
      this.thumbBounds.offset(-globalOffset.x, -globalOffset.y);
      finalBounds.offset(-globalOffset.x, -globalOffset.y);
      
      // widen the start bounds so they keep the aspect ratio of the final bounds
      if ((float)finalBounds.width() / finalBounds.height() > (float)this.thumbBounds.width() / this.thumbBounds.height()) {
         // When the final bounds are relatively wider than the thumbnail, heights are matched and
         // the start rect is widened on both sides. Example: thumbnail 100x100, final 400x200;
         // scale = 100/200 = 0.5, half-extra = (0.5*400-100)/2 = 50, so left-50 and right+50 give
         // a 200x100 start rect with the same 2:1 shape.
         this.scale = (float)this.thumbBounds.height() / finalBounds.height();
         float percentage = (this.scale * finalBounds.width() - this.thumbBounds.width()) / 2.0F;
         Rect thumbBounds = this.thumbBounds;
         thumbBounds.left = (int)(thumbBounds.left - percentage);
         thumbBounds = this.thumbBounds;
         thumbBounds.right = (int)(thumbBounds.right + percentage);
      } else {
         // Otherwise widths are matched and the start rect grows vertically. Example: thumbnail
         // 100x100, final 1080x1920; scale is about 0.0926, half-extra is about (177.8-100)/2 =
         // 38.9, so top and bottom each move out by 38 after the int cast.
         this.scale = (float)this.thumbBounds.width() / finalBounds.width();
         float percentage = (this.scale * finalBounds.height() - this.thumbBounds.height()) / 2.0F;
         Rect thumbBounds = this.thumbBounds;
         thumbBounds.top = (int)(thumbBounds.top - percentage);
         thumbBounds = this.thumbBounds;
         thumbBounds.bottom = (int)(thumbBounds.bottom + percentage);
      }
      
      // The overlay, large image and text view are shown before animating; CloseAnimListener hides
      // all three again.
      this.relativeLayout.setVisibility(View.VISIBLE);
      imageViewLarge.setVisibility(View.VISIBLE);
      this.textView.setVisibility(View.VISIBLE);
      // The pivot is set to the top-left so scaling stays anchored at the animated X/Y corner;
      // with a centred pivot the image would drift away from the start bounds.
      imageViewLarge.setPivotX(0.0F);
      imageViewLarge.setPivotY(0.0F);

      AnimatorSet expandAnimator = new AnimatorSet();
      // Moves the top-left corner from the widened thumbnail rect to the final rect while scaling
      // from scale up to 1.
      expandAnimator.play(ObjectAnimator.ofFloat(imageViewLarge, View.X, new float[]{this.thumbBounds.left, finalBounds.left}))
         .with(ObjectAnimator.ofFloat(imageViewLarge, View.Y, new float[]{this.thumbBounds.top, finalBounds.top}))
         .with(ObjectAnimator.ofFloat(imageViewLarge, View.SCALE_X, new float[]{this.scale, 1.0F}))
         .with(ObjectAnimator.ofFloat(imageViewLarge, View.SCALE_Y, new float[]{this.scale, 1.0F}));
      expandAnimator.setDuration(this.duration);
      expandAnimator.setInterpolator(new DecelerateInterpolator());
      expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animation) {
               // Clearing the field on end and cancel tells the next tap that nothing is running.
               currentAnimator = null;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
               currentAnimator = null;
            }
         });
      expandAnimator.start();
      // The animator is stored after start() so a later tap can cancel it.
      currentAnimator = expandAnimator;
   }
   

   /**
    * Holds one row's views plus isFav, the favourite state that FavClickListener toggles; the
    * whole row is its click target.
    */
   public class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public ImageView favImage;
      public boolean isFav;
      public TextView nameText;
      public ImageView userImage;
      public TextView usernameText;

      public UserHolder(View itemView) {
         super(itemView);

         this.favImage = (ImageView)itemView.findViewById(R.id.img_fav);
         this.userImage = (ImageView)itemView.findViewById(R.id.img_user);
         this.isFav = false;
         this.nameText = itemView.findViewById(R.id.txtname);
         this.usernameText = itemView.findViewById(R.id.txtusername);
         
         itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View view) {
         Intent intent = new Intent(UserListAdapter.this.activity, T_eight_OtherUserStoryActivity.class);
         // The username is sent as both username and title.
         intent.putExtra("username", UserListAdapter.this.users.get(getAdapterPosition()).username);
         intent.putExtra("title", UserListAdapter.this.users.get(getAdapterPosition()).username);
         intent.putExtra("userid", UserListAdapter.this.users.get(getAdapterPosition()).userId);
         intent.putExtra("isHighlight", false);
         
         // With a listener set, the intent is stored on the favourites screen as nextIntent
         // together with nextAction, and an interstitial is shown first. The listener must be a
         // FavouriteHolder, or the cast throws.
         if (UserListAdapter.this.listener != null) {
            FavrouteActivity activity = ((FavouriteHolder)UserListAdapter.this.listener).item.activity;
            activity.nextIntent = intent;
            activity.nextAction = 13;
            
            InterstitialAdManager manager = new InterstitialAdManager(activity);
            manager.showInterstitial(activity, new FavouriteCallback(activity));
         } else {
            // Without a listener, the story screen opens at once.
            UserListAdapter.this.activity.startActivity(intent);
         }
      }
   }
}
