/*
 * RecyclerView adapter for a list of users taken from Reel items, binding name, username and
 * avatar. In normal mode each row also gets a favourite toggle and a tap-to-zoom avatar.
 * BitmapLoadCallback calls animateExpand once the picture loads, growing an ImageView from the
 * thumbnail's rectangle to fill container. AnimatedCloseClickListener later shrinks it back using
 * the thumbBounds and scale left here. runningAnimator is shared so that only one zoom animation
 * runs at a time. fullImageMode turns off favourites and zoom and makes a row tap open the
 * full-size picture instead of the user's stories.
 */
package app.ui;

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

import app.instagram.model.Reel;

import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Last bitmap delivered by BitmapLoadCallback; animateExpand displays it.
     */
    public Bitmap image;
    /**
     * Thumbnail-to-container size ratio from the last animateExpand, below 1 when the thumbnail is
     * smaller than the container.
     */
    public float scale;
    /**
     * Duration in milliseconds used for both zoom directions.
     */
    public int animDuration = 200;
    /**
     * Thumbnail rectangle in container coordinates, widened or heightened to the container's
     * aspect ratio; the close animation returns to its top-left corner.
     */
    public final Rect thumbBounds = new Rect();
    public RelativeLayout container;
    public ImageView avatarView;
    public Activity activity;
    public TextView label;
    public boolean fullImageMode;
    public List<Reel> users;
    public ContentValues contentValues = new ContentValues();
    /**
     * Currently running zoom animation, or null; the end and cancel listeners clear it.
     */
    public Animator runningAnimator;
    public AppDatabaseHelper database;

    public UserListAdapter(Activity activity, List<Reel> users, ImageView avatarView, RelativeLayout container, TextView label, AppDatabaseHelper database, boolean fullImageMode) {
        this.activity = activity;
        this.users = users;
        this.avatarView = avatarView;
        this.container = container;
        this.label = label;
        this.database = database;
        this.fullImageMode = fullImageMode;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Reads the holder's adapter position rather than the position argument.
        int pos = userViewHolder.getAdapterPosition();
        try {
            userViewHolder.nameText.setText(users.get(pos).getUser().getFullName());
            userViewHolder.usernameText.setText(users.get(pos).getUser().getUsername());
            Glide.with(activity.getApplicationContext()).load(users.get(pos).getUser().getProfilePicUrl()).into(userViewHolder.avatar);

            // In full-image mode the favourite button is hidden and, below, no avatar or favourite
            // click listeners are attached.
            if (fullImageMode) {
                userViewHolder.favButton.setVisibility(View.GONE);
            } else {
                if (users.get(pos).checked) {
                    userViewHolder.isFavorite = true;
                    userViewHolder.favButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fav_checked));
                } else {
                    userViewHolder.isFavorite = false;
                    userViewHolder.favButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_fav_unchecked));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (!fullImageMode) {
            userViewHolder.avatar.setOnClickListener(new ZoomImageClickListener(this, userViewHolder, pos));
            // The logged-in user's id is read from preferences on each bind and passed to
            // FavoriteToggleListener.
            String userId = AppUtils.getPreference(activity, "userid");
            userViewHolder.favButton.setOnClickListener(new FavoriteToggleListener(this, userViewHolder, pos, userId));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(StringFormatter.inflate(parent, R.layout.raw_users_list, parent, false));
    }

    public void animateExpand(ImageView expandedView, ImageView avatarView2) {
        expandedView.setImageBitmap(this.image);
        Rect startBounds = new Rect();
        Point globalOffset = new Point();
        // Both rectangles are read in screen coordinates and shifted by the container's global
        // offset, so the View.X and View.Y targets are relative to the container's origin.
        avatarView2.getGlobalVisibleRect(this.thumbBounds);
        this.container.getGlobalVisibleRect(startBounds, globalOffset);
        this.thumbBounds.offset(-globalOffset.x, -globalOffset.y);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        // Stretch the thumbnail bounds to the container's aspect ratio so the zoom keeps proportions
        if (((float) startBounds.width()) / ((float) startBounds.height()) > ((float) this.thumbBounds.width()) / ((float) this.thumbBounds.height())) {
            this.scale = ((float) this.thumbBounds.height()) / ((float) startBounds.height());
            float startWidth = this.scale * ((float) startBounds.width());
            float deltaWidth = (startWidth - ((float) this.thumbBounds.width())) / 2.0f;
            this.thumbBounds.left = (int) (((float) this.thumbBounds.left) - deltaWidth);
            this.thumbBounds.right = (int) (((float) this.thumbBounds.right) + deltaWidth);
        } else {
            this.scale = ((float) this.thumbBounds.width()) / ((float) startBounds.width());
            float deltaHeight = ((this.scale * ((float) startBounds.height())) - ((float) this.thumbBounds.height())) / 2.0f;
            this.thumbBounds.top = (int) (((float) this.thumbBounds.top) - deltaHeight);
            this.thumbBounds.bottom = (int) (((float) this.thumbBounds.bottom) + deltaHeight);
        }
        this.container.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.VISIBLE);
        this.label.setVisibility(View.VISIBLE);
        // A pivot at the top-left corner keeps the scaled view anchored at the animated X and Y,
        // so at the starting scale it covers exactly thumbBounds.
        expandedView.setPivotX(0.0f);
        expandedView.setPivotY(0.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedView, View.X, this.thumbBounds.left, startBounds.left))
                .with(ObjectAnimator.ofFloat(expandedView, View.Y, this.thumbBounds.top, startBounds.top))
                .with(ObjectAnimator.ofFloat(expandedView, View.SCALE_X, this.scale, 1.0f)).with(ObjectAnimator.ofFloat(expandedView, View.SCALE_Y, this.scale, 1.0f));
        set.setDuration(this.animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                UserListAdapter.this.runningAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UserListAdapter.this.runningAnimator = null;
            }
        });
        set.start();
        // Stored after start, so a close click can cancel it part-way through.
        this.runningAnimator = set;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, usernameText;
        public ImageView avatar, favButton;
        public boolean isFavorite = false;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtname);
            usernameText = itemView.findViewById(R.id.txtusername);
            avatar = itemView.findViewById(R.id.img_user);
            favButton = itemView.findViewById(R.id.img_fav);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Normal mode hides the zoom overlay if avatarView is on screen, then opens the user's
            // stories with username, title, id and isHighlight false.
            if (!fullImageMode) {
                if (avatarView.isShown()) {
                    UserListAdapter.this.container.setVisibility(View.GONE);
                }

                Intent i_story = new Intent(activity, T_eight_OtherUserStoryActivity.class);
                i_story.putExtra("username", users.get(getAdapterPosition()).getUser().getUsername());
                i_story.putExtra("title",users.get(getAdapterPosition()).getUser().getUsername());
                i_story.putExtra("userid", users.get(getAdapterPosition()).getUser().getPk());
                i_story.putExtra("isHighlight", false);
                activity.startActivity(i_story);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), T_eight_FullImageActivity.class);
                intent.putExtra("url", users.get(getAdapterPosition()).getUser().getProfilePicUrl());
                intent.putExtra("username", users.get(getAdapterPosition()).getUser().getUsername());
                intent.putExtra("title", users.get(getAdapterPosition()).getUser().getUsername());
                intent.putExtra("isDp", true);
                intent.putExtra("userid", users.get(getAdapterPosition()).getUser().getPk());
                activity.startActivity(intent);
            }
        }
    }
}
