/*
 * Handles a tap on the adapter's text view over the enlarged profile picture. It opens the
 * full-image screen for that picture and at once hides the overlay without animating, leaving the
 * same state the collapse animation leaves.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

public class OpenFullImageListener implements View.OnClickListener {
   public final UserListAdapter adapter;
   public final ImageView expandedImage;
   public final ImageView thumbnail;
   public final String userId;
   public final String url;
   public final String username;

   public OpenFullImageListener(UserListAdapter adapter, String url, String username, String userId, ImageView thumbnail, ImageView expandedImage) {
      this.adapter = adapter;
      this.url = url;
      this.username = username;
      this.userId = userId;
      this.thumbnail = thumbnail;
      this.expandedImage = expandedImage;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.activity.getApplicationContext(), T_eight_FullImageActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("username", username);
      intent.putExtra("title", username);
      // isDp is sent as true here, while StoryAdapter sends false for story media; the username is
      // used as both username and title.
      intent.putExtra("isDp", true);
      intent.putExtra("userid", userId);
      adapter.activity.startActivity(intent);
      // These fields are reset directly instead of through CloseAnimListener, so no collapse
      // plays; only the animator reference is dropped.
      thumbnail.setAlpha(1f);
      expandedImage.setVisibility(View.GONE);
      adapter.relativeLayout.setVisibility(View.GONE);
      adapter.currentAnimator = null;
   }
}
