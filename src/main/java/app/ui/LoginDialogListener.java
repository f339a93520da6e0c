/*
 * Dialog button that dismisses the dialog and opens the login screen with the type extra
 * "instagram" and a left slide transition.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.Zallelin.GetLikeInsta.LoginFb;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class LoginDialogListener implements DialogInterface.OnClickListener {
   public final HomeActivityTwo activity;

   public LoginDialogListener(HomeActivityTwo activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The dialog is dismissed before leaving HomeActivityTwo, so it does not stay open behind
      // LoginFb.
      dialog.dismiss();
      Intent intent = new Intent(this.activity, LoginFb.class);
      intent.putExtra("type", "instagram");
      this.activity.startActivity(intent);
      // The transition is overridden right after startActivity so it applies to this launch.
      this.activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
   }
}
