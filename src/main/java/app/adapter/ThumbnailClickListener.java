/*
 * Starts the avatar zoom for one list row. It cancels any running animation, asks Glide for the
 * full profile picture as a bitmap and hands that to ImageLoadTarget, which runs the expand once
 * the image has loaded. It also rewires the overlay's name label and container, so their next taps
 * open the full picture or collapse back to this row's thumbnail.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ThumbnailClickListener implements View.OnClickListener {
    public final UserListAdapter2 adapter;
    public final UserListAdapter2.UserHolder holder;
    public final int position;

    public ThumbnailClickListener(UserListAdapter2 adapter, UserListAdapter2.UserHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;

    }

    @Override

    public void onClick(View view) {
        // With no expanded view to draw into, the tap does nothing.
        if (adapter.expandedImage != null) {

            final ImageView thumbnail = holder.avatar;
            final String url = adapter.users.get(position).getProfilePicUrl();
            final String username= adapter.users.get(position).getUsername();
            final String userId = adapter.users.get(position).getPk();
            final ImageView expandedImageView = adapter.expandedImage;
            if (adapter.animator != null) {
                adapter.animator.cancel();
                // Cleared here because the new expand set is stored only after the bitmap arrives,
                // so nothing is running until then.
                adapter.animator = null;
            }
            RequestBuilder<Bitmap> imageRequest = Glide.with(adapter.activity).asBitmap().load(url);
            imageRequest.into(new ImageLoadTarget(adapter,expandedImageView, thumbnail));
            adapter.nameView.setOnClickListener(new ProfileClickListener(adapter, url, username, userId, thumbnail, expandedImageView));
            // adapter.scale is read at tap time, and the collapse shrinks the image to this
            // captured value.
            final float scale = adapter.scale;
            adapter.container.setOnClickListener(new CollapseClickListener(adapter, expandedImageView, scale, thumbnail));
        }
    }
}
