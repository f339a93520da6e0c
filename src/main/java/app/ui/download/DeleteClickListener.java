package app.ui.download;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

/**
 * Asks for confirmation before deleting. "Yes" goes to DeleteConfirmListener, and "No" only
 * dismisses the dialog.
 */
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
        final DownloadsPagerActivity activity = this.activity;

        final c.b.c.i.a builder = new c.b.c.i.a(activity);
        builder.setTitle("Delete");
        AlertController.AlertParams params = builder.a;
        params.f = "Are you sure you want to delete?";
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(activity);
        params.g = "Yes";
        params.h = confirmListener;
        CancelClickListener cancelListener = new CancelClickListener(activity);
        params.i = "No";
        params.j = cancelListener;
        builder.create().show();
    }
}
