/*
 * Lists users with name, username, avatar and a favourite toggle, and holds the shared state for
 * zooming an avatar into a full-screen overlay. An avatar tap flows through
 * ThumbnailClickListener, ImageLoadTarget and animateExpand. Overlay taps go to
 * ProfileClickListener or CollapseClickListener. These classes read and write this adapter's
 * public fields animator, bounds, scale and fullBitmap. In full mode the favourite icon is hidden,
 * avatars get no listeners, and a row tap opens the full picture instead of the user's story
 * screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppDatabaseHelper;
import app.instagram.model.User;
import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;

import com.bumptech.glide.Glide;
import java.util.List;

public class UserListAdapter2 extends RecyclerView.Adapter {

    public Activity activity;
    public List<User> users;
    public ImageView expandedImage;
    public RelativeLayout container;
    public TextView nameView;
    /**
     * Shared by every FavoriteClickListener; each add overwrites all five keys before inserting.
     */
    public ContentValues values = new ContentValues();
    public AppDatabaseHelper database;
    /**
     * Thumbnail rectangle in container-relative coordinates, stretched by animateExpand to the
     * overlay's aspect ratio; the collapse animates back to its left and top.
     */
    final public Rect bounds = new Rect();
    /**
     * Length in milliseconds of both the expand and the collapse.
     */
    public int duration = 200;
    /**
     * The running expand or collapse set, or null; each set clears it when it ends or is
     * cancelled.
     */
    public Animator animator;
    /**
     * Starting scale of the expand: thumbnail size divided by overlay size along the axis that was
     * matched.
     */
    public float scale;
    public boolean fullMode;
    public Bitmap fullBitmap;

    public UserListAdapter2(Activity activity, List<User> userList, ImageView expandedImage,
                            RelativeLayout container, TextView nameView, AppDatabaseHelper database, boolean isFullmodeAvilable) {
        this.activity = activity;
        this.users = userList;
        this.expandedImage = expandedImage;
        this.container = container;
        this.nameView = nameView;
        this.database = database;
        this.fullMode = isFullmodeAvilable;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_users_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserHolder userHolder = (UserHolder) holder;
        // The holder's adapter position is also the position captured by the click listeners
        // attached below.
        int pos = userHolder.getAdapterPosition();
        try {
            userHolder.nameText.setText(users.get(pos).getFullName());
            userHolder.usernameText.setText(users.get(pos).getUsername());
            Glide.with(activity.getApplicationContext())
                    .load(users.get(pos).getProfilePicUrl()).into(userHolder.avatar);

            if (fullMode) {
                userHolder.favIcon.setVisibility(View.GONE);
            } else {
                // The icon and flag are set in both branches because a recycled holder keeps the
                // previous row's drawable and favorite flag.
                if (users.get(pos).checked) {
                    userHolder.favorite = true;
                    userHolder.favIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fav_checked));
                } else {
                    userHolder.favorite = false;
                    userHolder.favIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fav_unchecked));
                }
            }

        } catch (Exception e) {
            // Any exception while binding is printed, and the listeners below are still attached.
            e.printStackTrace();
        }

        if (!fullMode) {
            userHolder.avatar.setOnClickListener(new ThumbnailClickListener(this, userHolder, pos));
            // The preference stored under userid is saved as the status column of each new
            // favourite.
            String status = AppUtils.getPreference(activity, "userid");
            userHolder.favIcon.setOnClickListener(new FavoriteClickListener(this, userHolder, pos, status));

        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Must run after fullBitmap has been set. It works in container-relative coordinates: it
     * measures the thumbnail and the container on screen, subtracts the container's offset from
     * both, then grows the thumbnail rectangle along one axis so it matches the container's aspect
     * ratio. Example: a 1000x2000 container (ratio 0.5) and a 100x100 thumbnail (ratio 1.0). Since
     * 0.5 is not greater than 1.0, scale = 100/1000 = 0.1, start height = 0.1*2000 = 200, and top
     * and bottom each move out by 50, giving a 100x200 start box.
     */
    public void animateExpand(ImageView anim, ImageView thumbnail) {
        anim.setImageBitmap(fullBitmap);
        final Rect finalBoundsInt = new Rect();
        final Point globalOffset = new Point();

        thumbnail.getGlobalVisibleRect(bounds);
        container
                .getGlobalVisibleRect(finalBoundsInt, globalOffset);
        bounds.offset(-globalOffset.x, -globalOffset.y);
        finalBoundsInt.offset(-globalOffset.x, -globalOffset.y);

        // If the container is relatively wider than the thumbnail, heights are matched and the
        // start box is widened; otherwise widths are matched and the box is made taller.
        if ((float) finalBoundsInt.width() / finalBoundsInt.height()
                > (float) bounds.width() / bounds.height()) {
            scale = (float) bounds.height() / finalBoundsInt.height();
            float startWidth = scale * finalBoundsInt.width();
            float deltaWidth = (startWidth - bounds.width()) / 2;
            // deltaWidth is a float, so the compound assignment truncates it to an int when it
            // shifts the Rect edges.
            bounds.left -= deltaWidth;
            bounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            scale = (float) bounds.width() / finalBoundsInt.width();
            float startHeight = scale * finalBoundsInt.height();
            float deltaHeight = (startHeight - bounds.height()) / 2;
            bounds.top -= deltaHeight;
            bounds.bottom += deltaHeight;
        }

        container.setVisibility(View.VISIBLE);
        anim.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);


        // The pivot sits at the top-left corner, so scaling grows from the X/Y position being
        // animated, which is why bounds.left and top serve as the start point.
        anim.setPivotX(0f);
        anim.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        // Moves and scales the image from the thumbnail's start box to the container's full box at
        // scale 1; the collapse later reverses this using the same bounds.
        set.play(ObjectAnimator.ofFloat(anim, View.X, bounds.left, finalBoundsInt.left))
                .with(ObjectAnimator.ofFloat(anim, View.Y, bounds.top, finalBoundsInt.top))
                .with(ObjectAnimator.ofFloat(anim, View.SCALE_X, scale, 1f))
                .with(ObjectAnimator.ofFloat(anim, View.SCALE_Y, scale, 1f));
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animator = null;
            }
        });
        set.start();
        // Stored so that the next tap on a thumbnail or on the overlay can cancel this set.
        animator = set;
    }


    /**
     * Holds a row's views and its favorite flag, which FavoriteClickListener reads to choose
     * between adding and removing.
     */
    public class UserHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView nameText;
        public TextView usernameText;
        public ImageView avatar;
        public ImageView favIcon;
        public boolean favorite = false;

        public UserHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txtname);
            usernameText = (TextView) itemView.findViewById(R.id.txtusername);
            avatar = (ImageView) itemView.findViewById(R.id.img_user);
            favIcon = (ImageView) itemView.findViewById(R.id.img_fav);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Outside full mode the row opens the user's story screen, first hiding the overlay if
            // the expanded image is on screen; in full mode it opens the full profile picture
            // instead.
            if (!fullMode) {
                if (expandedImage.isShown()) {
                    container.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, T_eight_OtherUserStoryActivity.class);
                intent.putExtra("username", users.get(getAdapterPosition()).getUsername());
                intent.putExtra("title", users.get(getAdapterPosition()).getUsername());
                intent.putExtra("userid", users.get(getAdapterPosition()).getPk());
                intent.putExtra("isHighlight", false);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), T_eight_FullImageActivity.class);
                intent.putExtra("url", users.get(getAdapterPosition()).getProfilePicUrl());
                intent.putExtra("username", users.get(getAdapterPosition()).getUsername());
                intent.putExtra("title", users.get(getAdapterPosition()).getUsername());
                intent.putExtra("isDp", true);
                intent.putExtra("userid", users.get(getAdapterPosition()).getPk());
                activity.startActivity(intent);
            }
        }
    }
}
