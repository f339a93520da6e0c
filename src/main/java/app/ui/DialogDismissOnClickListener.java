/*
 * View click handler that dismisses the static ad dialog held by HomeActivityTwo.
 */
package app.ui;

import android.view.View;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;

public class DialogDismissOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        HomeActivityTwo.adDialog.dismiss();
    }
}
