/*
 * Click handler on the login page that opens the login screen with type "fb". It differs from the
 * Instagram login listener only in this extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.LoginFb;
import com.Zallelin.GetLikeInsta.LoginPage;
import com.Zallelin.GetLikeInsta.R;

public class FacebookLoginListener implements View.OnClickListener
{
    public final LoginPage activity;

    public FacebookLoginListener(LoginPage activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent login = new Intent(activity, LoginFb.class);
        login.putExtra("type", "fb");
        activity.startActivity(login);
        // Slide-in-from-left transition, the same pair the Instagram login button uses.
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
