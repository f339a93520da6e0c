/*
 * Opens a Yes/No confirmation dialog when the delete control is clicked; removal waits until
 * DeleteConfirmListener handles Yes, while No goes to CancelClickListener, which only dismisses.
 */
package app.ui.download;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

public class DeleteClickListener implements View.OnClickListener
{
    public final DownloadsPagerActivity activity;

    public DeleteClickListener(DownloadsPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        // The confirm listener reads activity.position when Yes is pressed, not when the dialog is
        // built.
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(activity);
        builder.setPositiveButton("Yes", confirmListener);
        CancelClickListener cancelListener = new CancelClickListener(activity);
        builder.setNegativeButton("No", cancelListener);
        builder.create().show();
    }
}
