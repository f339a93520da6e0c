/*
 * Handles a tap on a visit row. Without a stored user id it asks the host screen to show a login
 * message; otherwise it opens the other-user story screen for that row's user.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;

public class VisitClickListener implements View.OnClickListener {
    public final VisitAdapter adapter;
    public final int position;

    public VisitClickListener(VisitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position =  position;
    }

    @Override
    public void onClick(View v) {
        // An empty userid preference means no login. A null listener skips the message, and any
        // other listener must be a HomeActivityTwo.VisitCallback because it is cast to reach its
        // host.
        if (AppUtils.getPreference(adapter.context, "userid").equals("")) {
            if (adapter.listener != null)
                ((HomeActivityTwo.VisitCallback) adapter.listener).host.showMessage("For see other user story login is required");
        } else {
            Intent intent = new Intent(adapter.context, T_eight_OtherUserStoryActivity.class);
            // The username serves as both name and title, and the id is sent as text through
            // string concatenation.
            intent.putExtra("username", adapter.items.get(position).username);
            intent.putExtra("title", adapter.items.get(position).username);
            intent.putExtra("userid", "" + adapter.items.get(position).id);
            intent.putExtra("isHighlight", false);
            adapter.context.startActivity(intent);
        }
    }
}
