/*
 * Opens ActivityTV for the user shown on the story screen, passing that activity's username and
 * userId as the "username" and "userid" extras, then applies the left slide transition.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.T_eight_StoryActivity;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityTV;

public class OpenTvListener implements View.OnClickListener {
    public final T_eight_StoryActivity activity;

    public OpenTvListener(T_eight_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityTV.class);
        // Both values are read at click time, so they reflect whichever user the activity holds at
        // that moment.
        intent.putExtra("username", activity.username);
        intent.putExtra("userid", activity.userId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
