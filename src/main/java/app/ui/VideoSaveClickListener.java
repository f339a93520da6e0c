/*
 * Save button on the video player. It first shows an interstitial; its callback does nothing, so
 * the checks below run at once. If the video url is known and the device is online, it starts the
 * download unless a file for this video already exists in the app's folder under Downloads.
 */
package app.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.ads.InterstitialAdManager;

import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.VideoPlayActivity;
import com.Zallelin.GetLikeInsta.R;

import java.io.File;

public class VideoSaveClickListener implements View.OnClickListener {

    public final VideoPlayActivity activity;

    public VideoSaveClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new InterstitialAdManager(activity).showInterstitial(activity, new EmptyDownloadCallback(activity));
        if (activity.videoUrl == null) {
            Toast.makeText(activity, "Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isOnline(activity)) {
            StringBuilder pathBuilder = new StringBuilder();
            StringFormatter.appendStorageRoot(pathBuilder, "/");
            // The path joins the storage root, the Downloads directory, the app name, then the
            // username followed by videoId and .mp4; an existing file at this path stops a second
            // download.
            String videoPath = StringFormatter.appendAndBuild(pathBuilder.append(Environment.DIRECTORY_DOWNLOADS).append("/")
                    .append(activity.getString(R.string.app_name)).append("/").append(activity.username), activity.videoId, ".mp4");
            if (new File(videoPath).exists()) {
                AppUtils.showToast(activity, "Video Is Already Saved", Toast.LENGTH_LONG);
                return;
            }
            // The flags are set before downloadVideo is called, so they already hold when the
            // download starts.
            activity.downloadCompleted = true;
            activity.shareVideoPending = false;
            activity.shareToInstagramPending = false;
            activity.downloadVideo(activity.videoUrl);
            AppUtils.showToast(activity, "Download Started", Toast.LENGTH_LONG);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
        }
    }
}
