/*
 * On confirmed deletion, removes the file at the current pager position from disk and from the
 * shared static path list, rescans it, updates the page counter and refreshes the pager, leaving
 * the screen when nothing remains.
 */
package app.ui.download;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    public final DownloadsPagerActivity activity;

    public DeleteConfirmListener(DownloadsPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // Uses activity.position as an index into ActivityDownload.downloadedPaths, so the two
        // must agree before this runs.
        File file = new File(ActivityDownload.downloadedPaths.get(this.activity.position));
        if (file.exists() && file.delete())
        {
            MediaScannerConnection.scanFile(activity, new String[] {file.getAbsolutePath()}, null, new MediaScanListener(activity));
            AppUtils.showToast(activity, "Deleted", Toast.LENGTH_SHORT);
            // The list entry is removed only after a successful file delete, so a failed delete
            // keeps the list and pager as they were.
            ActivityDownload.downloadedPaths.remove(activity.position);
            // position itself is not changed; deleting item 3 of 5 shows "3/4", now naming the
            // item that slid into that index.
            activity.pageNumberText.setText(String.valueOf(activity.position + 1) + "/" + String.valueOf(ActivityDownload.downloadedPaths.size()));

            // tell the pager adapter's observers that its data changed
            activity.pagerAdapter.notifyDataSetChanged();

            if (ActivityDownload.downloadedPaths.size() == 0)
                activity.onBackPressed();
            return;
        }
        // Reached when no file exists at that path or it could not be deleted.
        AppUtils.showToast(activity, "Problem Occured While Deleting", Toast.LENGTH_LONG);
    }
}
