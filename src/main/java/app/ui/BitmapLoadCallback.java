/*
 * Glide target that receives a decoded profile picture, stores it in adapter.image and starts the
 * adapter's zoom-in from avatarView's thumbnail to expandedView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoadCallback extends CustomTarget<Bitmap> {

    public final UserListAdapter adapter;
    public final ImageView expandedView;
    public final ImageView avatarView;

    public BitmapLoadCallback(UserListAdapter adapter,
                              ImageView expandedView,
                              ImageView avatarView) {
        super();
        this.adapter = adapter;
        this.expandedView = expandedView;
        this.avatarView = avatarView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        adapter.image = bitmap;
        // Any exception from the animation setup is swallowed, so a failed zoom leaves the overlay
        // as it was.
        if (adapter.image != null) {
            try {
                adapter.animateExpand(expandedView, avatarView);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
