/*
 * Sends the current downloaded file to the Instagram app alone, using the same FileProvider URI
 * and ".mp4"-based MIME choice as the general share action. A missing file or any exception shows
 * an error toast; a null URI returns silently.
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

public class ShareInstagramClickListener implements View.OnClickListener
{
    public final DownloadsPagerActivity activity;

    public ShareInstagramClickListener(DownloadsPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Reads the same shared path list and position as the delete and general share
            // actions, so all three act on the same page.
            File shareFile = new File(ActivityDownload.downloadedPaths.get(activity.position));
            if (shareFile.exists())
            {
                Uri shareUri = FileProvider.getUriForFile(activity, "com.Zallelin.GetLikeInsta.provider", shareFile);
                if (shareUri != null)
                {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    if (ActivityDownload.downloadedPaths.get(activity.position).contains(".mp4"))
                        shareIntent.setType("video/*");
                    else
                        shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    // setPackage limits the intent to that package, so only that app can receive
                    // it.
                    shareIntent.setPackage("com.instagram.android");
                    // Lets the receiving app read the shared URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share To Instagram."));
                    return;
                }
                // Reached only when getUriForFile returns null; no toast is shown in that case.
                return;
            }
            AppUtils.showToast(activity, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
            return;
        }
        catch (Exception e)
        {
            AppUtils.showToast(activity, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
            return;
        }
    }
}
