/*
 * Reverses the avatar zoom. A click animates avatarView back to the thumbnail rectangle and scale
 * that UserListAdapter.animateExpand left in thumbBounds and scale, then hides the zoom overlay.
 * It shares adapter.runningAnimator with the expand animation, so whichever zoom is running is
 * cancelled before the new one starts. The end and cancel paths both reset the same state.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class AnimatedCloseClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;
    public final ImageView avatarView;
    /**
     * Scale the avatar shrinks to: the thumbnail-to-container ratio computed in animateExpand,
     * e.g. 0.1 for a 100-pixel-wide thumbnail in a 1000-pixel-wide container.
     */
    public final float scale;
    public final ImageView expandedView;

    public AnimatedCloseClickListener(UserListAdapter adapter,
                                      ImageView avatarView,
                                      float scale,
                                      ImageView expandedView) {
        this.adapter = adapter;
        this.avatarView = avatarView;
        this.scale = scale;
        this.expandedView = expandedView;
    }

    @Override
    public void onClick(View v) {
        // Cancelling an in-flight expand fires its cancel listener, which clears runningAnimator
        // before this set replaces it.
        if (adapter.runningAnimator != null) {
            adapter.runningAnimator.cancel();
        }
        adapter.label.setVisibility(View.GONE);
        AnimatorSet set = new AnimatorSet();
        // Only end values are given, so X, Y and scale start from wherever the view is now, which
        // also covers a half-finished expand.
        set.play(ObjectAnimator.ofFloat(avatarView, View.X, adapter.thumbBounds.left))
                .with(ObjectAnimator.ofFloat(avatarView, View.Y, adapter.thumbBounds.top))
                .with(ObjectAnimator.ofFloat(avatarView, View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(avatarView, View.SCALE_Y, scale));
        set.setDuration(adapter.animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                expandedView.setAlpha(1f);
                avatarView.setVisibility(View.GONE);
                adapter.container.setVisibility(View.GONE);
                adapter.runningAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandedView.setAlpha(1f);
                avatarView.setVisibility(View.GONE);
                adapter.container.setVisibility(View.GONE);
                adapter.runningAnimator = null;
            }
        });
        set.start();
        adapter.runningAnimator = set;
    }
}
