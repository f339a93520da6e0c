/*
 * Click handler in the video player for the general share path. It mirrors the alternate listener
 * but sets the plain share flag and runs ShareTask, or shares right away when the file already
 * exists.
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

public class VideoPlayDownloadListener implements View.OnClickListener
{
    public final VideoPlayActivity activity;

    public VideoPlayDownloadListener(VideoPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A null URL means the video has not loaded yet, and nothing else is checked until it has.
        if (activity.videoUrl == null)
        {
            Toast.makeText(activity, "Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isOnline(activity))
        {
            StringBuilder builder = new StringBuilder();
            StringFormatter.appendStorageRoot(builder, "/");
            String path = StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(activity.getString(R.string.app_name)).append("/").append(activity.username), activity.videoId, ".mp4");


            File file = new File(path);
            // The existence check lets a saved video be shared without downloading it again.
            if (!file.exists())
            {
                // Only the plain share is marked pending here, the opposite of the alternate
                // listener, so the two paths stay apart.
                activity.downloadCompleted = false;
                activity.shareVideoPending = true;
                activity.shareToInstagramPending = false;

                activity.new ShareTask().execute();
            }
            else
            {
                activity.shareVideo();
            }
        }
        else
        {
            AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
        }
    }
}
