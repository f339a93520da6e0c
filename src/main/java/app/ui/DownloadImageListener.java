/*
 * Handles the download button in the full-image viewer. It shows an interstitial ad and has the
 * activity pick the current media. It then checks connectivity, and checks whether the file
 * already exists under the app's Downloads folder, before it starts a download. The target path is
 * built the same way for videos and images and differs only in the extension. The activity's flags
 * are set before the download call.
 */
package app.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.R;

import java.io.File;

import app.ads.InterstitialAdManager;
import app.util.AppUtils;
import app.util.StringFormatter;

public class DownloadImageListener implements View.OnClickListener
{
    public final T_eight_FullImageActivity activity;

    public DownloadImageListener(T_eight_FullImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The ad request comes first, and the rest of the click does not use any result from it.
        new InterstitialAdManager(activity).showInterstitial(activity, new EmptyCallback(activity));

        // selectMedia runs before the null check, which reads mediaUrl right after it.
        activity.selectMedia();

        if(activity.mediaUrl==null)
        {
            Toast.makeText(activity, "Image/Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isOnline(activity))
        {
            File file;

            if (activity.isVideo)
            {
                StringBuilder builder = new StringBuilder();
                // Path shape: storage root, "/", Downloads, app name, username, then
                // appendAndBuild adds mediaId and ".mp4".
                StringFormatter.appendStorageRoot(builder, "/");
                String path = StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(activity.getString(R.string.app_name)).append("/").append(activity.username), activity.mediaId, ".mp4");
                file = new File(path);

            }
            else
            {
                StringBuilder builder = new StringBuilder();
                StringFormatter.appendStorageRoot(builder, "/");
                String path = StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(activity.getString(R.string.app_name)).append("/").append(activity.username), activity.mediaId, ".jpg");
                file = new File(path);

            }

            // A download starts only when the file is missing, so tapping again on media that is
            // already saved just shows the "Already Saved" toast.
            if (!file.exists())
            {
                // These flags are set before downloadMedia so they are already in place when it
                // runs.
                activity.downloadCompleted = true;
                activity.shareRequested = false;
                activity.shareToInstagramRequested = false;

                activity.downloadMedia(activity.mediaUrl);
                AppUtils.showToast(activity, "Download Started", Toast.LENGTH_LONG);
            }
            else
            {
                AppUtils.showToast(activity, "Already Saved", Toast.LENGTH_SHORT);
            }
        }
        else
        {
            AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
        }
    }
}
