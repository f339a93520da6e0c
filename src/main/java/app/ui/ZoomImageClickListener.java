/*
 * Opens the enlarged avatar view for one user row. It cancels any running animation and loads the
 * user's profile picture as a bitmap into a BitmapLoadCallback. It then points the adapter's label
 * and container clicks at story and close handlers built for this user and row.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ZoomImageClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final UserListAdapter.UserViewHolder holder;
    public final int position;

    public ZoomImageClickListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the adapter has its avatarView.
        if (adapter.avatarView == null) {
            return;
        }
        ImageView targetView = holder.avatar;
        String mediaUrl = adapter.users.get(position).getUser().getProfilePicUrl();
        String username = adapter.users.get(position).getUser().getUsername();
        String userId = adapter.users.get(position).getUser().getPk();
        ImageView avatarView = adapter.avatarView;
        // A running animation is cancelled and cleared first so that it does not overlap the new
        // one.
        if (adapter.runningAnimator != null) {
            adapter.runningAnimator.cancel();
            adapter.runningAnimator = null;
        }
        RequestBuilder<Bitmap> request = Glide.with(adapter.activity)
                .asBitmap()
                .load(mediaUrl);
        request.into(new BitmapLoadCallback(adapter, avatarView, targetView));
        adapter.label.setOnClickListener(new StoryClickListener(adapter, mediaUrl, username, userId, targetView, avatarView));
        // The scale is captured now, so the close animation uses the value from when the view was
        // opened.
        final float startScale = adapter.scale;
        adapter.container.setOnClickListener(new AnimatedCloseClickListener(adapter, avatarView, startScale, targetView));
    }
}
