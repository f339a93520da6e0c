/*
 * Dialog button handler that only dismisses the dialog; the activity passed in is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.HomeActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
   public DismissDialogListener2(HomeActivity activity) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
