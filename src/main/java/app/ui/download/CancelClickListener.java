/*
 * Negative-button handler for the delete dialog: it dismisses the dialog and leaves the file list
 * unchanged.
 */
package app.ui.download;

import android.content.DialogInterface;

import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

public class CancelClickListener implements DialogInterface.OnClickListener
{
    public CancelClickListener(DownloadsPagerActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
