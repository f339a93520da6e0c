/*
 * Shows an alert dialog titled "How To Download" with the dailog_how_to layout as its content and
 * an Ok button whose click goes to a DialogDismissClickListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

public class HowToDownloadListener implements View.OnClickListener {
    public final HomeActivityTwo activity;

    public HowToDownloadListener(HomeActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.dailog_how_to, null);
        builder.setView(layout);
        builder.setTitle("How To Download");
        DialogDismissClickListener dismissListener = new DialogDismissClickListener(activity);
        // Positive button text and listener
        builder.setPositiveButton("Ok", dismissListener);
        // Any exception from creating or showing the dialog is printed and swallowed, so a failed
        // show leaves the screen unchanged.
        try {
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
