/*
 * Collapses the enlarged profile picture back onto its thumbnail when the overlay is tapped. It
 * reuses the thumbnail bounds and scale that UserListAdapter.showImageAnimation stored on the
 * adapter, so it only makes sense after an expansion. On end or cancel it makes the thumbnail
 * opaque again, hides the overlay and clears the adapter's currentAnimator.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class CloseAnimListener implements View.OnClickListener {
   public final UserListAdapter adapter;
   public final ImageView expandedImage;
   public final float scale;
   public final ImageView thumbnail;

   public CloseAnimListener(UserListAdapter adapter, ImageView expandedImage, float scale, ImageView thumbnail) {
      this.adapter = adapter;
      this.expandedImage = expandedImage;
      this.scale = scale;
      this.thumbnail = thumbnail;
   }

   @Override
   public void onClick(View view) {
      // Any running animation is cancelled first so two animators never move the same view;
      // cancelling the expand animator also runs its listener, which sets currentAnimator to null.
      if (adapter.currentAnimator != null) {
         adapter.currentAnimator.cancel();
      }
      
      adapter.textView.setVisibility(View.GONE);

      AnimatorSet retractAnimator = new AnimatorSet();
      // The targets are the widened start bounds and start scale, so the image shrinks back to
      // exactly where the expansion began.
      retractAnimator.play(ObjectAnimator.ofFloat(expandedImage, View.X, new float[]{adapter.thumbBounds.left}))
               .with(ObjectAnimator.ofFloat(expandedImage, View.Y, new float[]{adapter.thumbBounds.top}))
               .with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_X, new float[]{scale}))
               .with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_Y, new float[]{scale}));
      retractAnimator.setDuration(adapter.duration);
      retractAnimator.setInterpolator(new DecelerateInterpolator());
      retractAnimator.addListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationCancel(Animator animation) {
                  // Cancel and end do the same cleanup, so the thumbnail is restored even when a
                  // later tap interrupts this collapse.
                  thumbnail.setAlpha(1.0F);
                  expandedImage.setVisibility(View.GONE);
                  adapter.relativeLayout.setVisibility(View.GONE);
                  adapter.currentAnimator = null;
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  thumbnail.setAlpha(1.0F);
                  expandedImage.setVisibility(View.GONE);
                  adapter.relativeLayout.setVisibility(View.GONE);
                  adapter.currentAnimator = null;
               }
            });
      retractAnimator.start();
      // The animator is stored after start() so the next tap can cancel this collapse.
      adapter.currentAnimator = retractAnimator;
   }
}
