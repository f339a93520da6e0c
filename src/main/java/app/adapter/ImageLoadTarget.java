/*
 * Receives the full-size bitmap of a tapped avatar from Glide, stores it in the adapter's
 * fullBitmap and then starts the adapter's expand animation from the thumbnail to the expanded
 * image. Because of this, the expand only begins once the image has loaded.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadTarget extends CustomTarget<Bitmap> {
    public final UserListAdapter2 adapter;
    public final ImageView expandedImage;
    public final ImageView thumbnail;

    public ImageLoadTarget(UserListAdapter2 adapter, ImageView expandedImage,
                           ImageView thumbnail) {
        super();
        this.adapter = adapter;
        this.expandedImage = expandedImage;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        adapter.fullBitmap = resource;
        // The expand is skipped if no bitmap arrived; exceptions thrown while setting up the
        // animation are printed and not propagated.
        if (adapter.fullBitmap != null) {
            try {
                adapter.animateExpand(expandedImage, thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty; the bitmap is held by the adapter and the expanded view, not by this target.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
