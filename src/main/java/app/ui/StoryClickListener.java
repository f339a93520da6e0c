/*
 * Click handler for the zoomed profile picture. It opens the full-image screen for the user,
 * passing the picture url, the username as title, the user id and isDp. It then resets the
 * adapter's zoom overlay state.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

public class StoryClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;
    public final String url;
    public final String username;
    public final String userId;
    public final ImageView avatarView;
    public final ImageView expandedView;

    public StoryClickListener(UserListAdapter adapter,
                              String url,
                              String username,
                              String userId,
                              ImageView avatarView,
                              ImageView expandedView) {
        this.adapter = adapter;
        this.url = url;
        this.username = username;
        this.userId = userId;
        this.avatarView = avatarView;
        this.expandedView = expandedView;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.activity.getApplicationContext(), T_eight_FullImageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("username", username);
        intent.putExtra("title", username);
        intent.putExtra("isDp", true);
        intent.putExtra("userid", userId);
        adapter.activity.startActivity(intent);

        // Restores the overlay to the same end state as the close animation: avatarView opaque,
        // expandedView and container hidden and runningAnimator cleared, so the list is usable on
        // return.
        avatarView.setAlpha(1f);
        expandedView.setVisibility(View.GONE);
        adapter.container.setVisibility(View.GONE);
        adapter.runningAnimator = null;
    }
}
