/*
 * Positive-button handler for the private-media dialog: dismisses it, opens the login screen with
 * extra type set to instagram, then plays the left-slide transition, which must follow
 * startActivity to apply.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.LoginFb;
import com.Zallelin.GetLikeInsta.R;

public class LoginNavigationListener implements DialogInterface.OnClickListener {
    public final HomeActivityTwo activity;

    public LoginNavigationListener(HomeActivityTwo homeActivityTwo) {
        this.activity = homeActivityTwo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, LoginFb.class);
        intent.putExtra("type", "instagram");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
    }
}
