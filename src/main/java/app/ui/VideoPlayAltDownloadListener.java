/*
 * Click handler in the video player for the share-to-Instagram path. If the video file is already
 * in the app's Downloads folder it shares right away. Otherwise it marks the Instagram share as
 * pending and starts a repost task.
 */
package app.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.Zallelin.GetLikeInsta.VideoPlayActivity;
import com.Zallelin.GetLikeInsta.R;

import java.io.File;

import app.util.AppUtils;
import app.util.StringFormatter;

public class VideoPlayAltDownloadListener implements View.OnClickListener
{

    public final VideoPlayActivity activity;

    public VideoPlayAltDownloadListener(VideoPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.videoUrl == null)
        {
            Toast.makeText(activity, "Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isOnline(activity))
        {

            StringBuilder builder = new StringBuilder();
            StringFormatter.appendStorageRoot(builder, "/");
            // Same path as the other video download listener: storage root, Downloads, app name,
            // username, then videoId with ".mp4".
            String path = StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(activity.getString(R.string.app_name)).append("/").append(activity.username), activity.videoId, ".mp4");
            File file = new File(path);
            if (!file.exists())
            {
                // The flags are set before the task starts. Only the Instagram share is marked
                // pending; the plain share flag is cleared.
                activity.downloadCompleted = false;
                activity.shareVideoPending = false;
                activity.shareToInstagramPending = true;

                // The instance is bound to this activity, which the "activity.new" syntax needs
                // because RepostTask is a non-static inner class.
                activity.new RepostTask().execute();
            }
            else
            {

                activity.shareToInstagram();
            }
        }
        else
        {
            AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
        }
    }
}
