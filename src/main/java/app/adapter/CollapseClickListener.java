/*
 * Shrinks the full-screen profile image back onto its thumbnail when the overlay container is
 * tapped. It reads state shared through UserListAdapter2: the running animator, the start box that
 * animateExpand left in bounds, and the duration. It writes its own AnimatorSet back into
 * adapter.animator so a later tap can cancel it. Whether the collapse ends or is cancelled, the
 * thumbnail is set to full opacity and the overlay is hidden.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class CollapseClickListener implements View.OnClickListener {
    public final UserListAdapter2 adapter;
    public final ImageView expandedImage;
    public final float scale;
    public final ImageView thumbnail;

    public CollapseClickListener(UserListAdapter2 adapter, ImageView expandedImage, float scale,
                                 ImageView thumbnail) {
        this.adapter = adapter;
        this.expandedImage = expandedImage;
        this.scale = scale;
        this.thumbnail = thumbnail;
    }
    @Override
    public void onClick(View v) {
        // Stops an expand or collapse that is still running so two sets never drive the same view;
        // cancelling fires that set's cancel callback, which clears adapter.animator.
        if (adapter.animator != null) {
            adapter.animator.cancel();
        }
        adapter.nameView.setVisibility(View.GONE);

        AnimatorSet set = new AnimatorSet();
        // Only end values are given, so each property animates from wherever the image is now, for
        // example partway through an expand that was just cancelled; scale is the value captured
        // when this listener was built.
        set.play(
                ObjectAnimator.ofFloat(expandedImage, View.X, adapter.bounds.left))
                .with(ObjectAnimator.ofFloat(expandedImage, View.Y, adapter.bounds.top))
                .with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_Y, scale));
        set.setDuration(adapter.duration);
        set.setInterpolator(new DecelerateInterpolator());
        // End and cancel run the same cleanup, so an interrupted collapse still hides the overlay
        // and restores the thumbnail.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                thumbnail.setAlpha(1f);
                expandedImage.setVisibility(View.GONE);
                adapter.container.setVisibility(View.GONE);
                adapter.animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                thumbnail.setAlpha(1f);
                expandedImage.setVisibility(View.GONE);
                adapter.container.setVisibility(View.GONE);
                adapter.animator = null;
            }
        });
        set.start();
        // Stored after start so that the next thumbnail or overlay tap can cancel this set.
        adapter.animator = set;
    }
}
