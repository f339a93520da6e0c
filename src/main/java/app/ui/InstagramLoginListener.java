/*
 * Click handler on the login page that opens the same login screen as the Facebook button, but
 * with type "instagram".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Zallelin.GetLikeInsta.LoginFb;
import com.Zallelin.GetLikeInsta.LoginPage;
import com.Zallelin.GetLikeInsta.R;

public class InstagramLoginListener implements View.OnClickListener
{
    public final LoginPage activity;

    public InstagramLoginListener(LoginPage activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent login = new Intent(activity, LoginFb.class);
        login.putExtra("type", "instagram");
        activity.startActivity(login);
        // Same slide-from-left transition pair as the Facebook login button.
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
