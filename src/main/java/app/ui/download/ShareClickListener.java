/*
 * Shares the downloaded file at the pager's current position through the system chooser, exposing
 * it as a content URI from a FileProvider. The MIME type is video for paths containing ".mp4" and
 * image otherwise; a missing file or any exception shows the same error toast.
 */
package app.ui.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

import java.io.File;

public class ShareClickListener implements View.OnClickListener
{
    public final DownloadsPagerActivity activity;

    public ShareClickListener(DownloadsPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // An index out of range or a path the provider cannot map throws, and the catch below
            // turns that into the error toast.
            File shareFile = new File(ActivityDownload.downloadedPaths.get(activity.position));
            if (shareFile.exists())
            {
                Uri shareUri = FileProvider.getUriForFile(activity, "com.Zallelin.GetLikeInsta.provider", shareFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if (ActivityDownload.downloadedPaths.get(activity.position).contains(".mp4"))
                    shareIntent.setType("video/*");
                else
                    shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // Lets the receiving app read the shared URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(shareIntent, "Share"));
                return;
            }
            AppUtils.showToast(activity, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
            return;
        }
        catch (Exception e)
        {
            AppUtils.showToast(activity, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
            return;
        }
    }
}
