/*
 * Opens the full image screen for a user's profile picture when the name label on the
 * expanded-avatar overlay is tapped. It then closes the overlay at once, without the collapse
 * animation. A new instance is built on each thumbnail tap and carries that user's picture URL,
 * username and id.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

public class ProfileClickListener implements View.OnClickListener {
    public final UserListAdapter2 adapter;
    public final String url;
    public final String username;
    public final String userId;
    public final ImageView thumbnail;
    public final ImageView expandedImage;

    public ProfileClickListener(UserListAdapter2 adapter, String url, String username, String userId,
                                ImageView thumbnail, ImageView expandedImage) {
        this.adapter = adapter;
        this.url = url;
        this.username = username;
        this.userId = userId;
        this.thumbnail = thumbnail;
        this.expandedImage = expandedImage;
    }
    @Override
    public void onClick(View v) {
        // Uses the application context; username fills both the username and title extras, and
        // isDp marks the image as a profile picture.
        Intent profileIntent = new Intent(adapter.activity.getApplicationContext(), T_eight_FullImageActivity.class);
        profileIntent.putExtra("url", url);
        profileIntent.putExtra("username", username);
        profileIntent.putExtra("title", username);
        profileIntent.putExtra("isDp", true);
        profileIntent.putExtra("userid", userId);
        adapter.activity.startActivity(profileIntent);
        // Same cleanup as a finished collapse, so on return the list shows with no overlay.
        thumbnail.setAlpha(1f);
        expandedImage.setVisibility(View.GONE);
        adapter.container.setVisibility(View.GONE);
        adapter.animator = null;
    }
}
