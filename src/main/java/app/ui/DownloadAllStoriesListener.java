/*
 * Starts downloads for the stories checked on the story screen. It rebuilds the activity's
 * storyList from the stories whose selected flag is set. For each one it takes the first video
 * version, saved as .mp4, or for image stories the first image candidate, saved as .jpg. It builds
 * a target path from the storage root, the Downloads directory, the app name, the username and the
 * media id, skips files already on disk and passes the rest to downloadMedia. With nothing
 * selected, the user is asked to pick a story.
 */
package app.ui;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.T_eight_StoryActivity;
import com.Zallelin.GetLikeInsta.R;

import java.io.File;

public class DownloadAllStoriesListener implements View.OnClickListener {
    public final T_eight_StoryActivity activity;

    public DownloadAllStoriesListener(T_eight_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // storyList is cleared first so that selections from an earlier click are not downloaded
        // again.
        activity.storyList.clear();
        for (int i = 0; i < activity.stories.size(); i++) {
            if (activity.stories.get(i).selected) {
                activity.storyList.add(activity.stories.get(i));
            }
        }
        if (activity.storyList.size() > 0) {
            AppUtils.showToast(activity, "Download Started", Toast.LENGTH_SHORT);
            // Stays true only while every selected story's file already exists; the first download
            // started sets it to false, and if it is still true after the loop a snackbar is shown
            // instead.
            boolean alreadyExistsStories = true;
            for (int i = 0; i < activity.storyList.size(); i++) {
                if (activity.storyList.get(i).getVideoVersions() != null) {
                    String url = activity.storyList.get(i).getVideoVersions().get(0).getUrl();
                    String idMedia = activity.storyList.get(i).getId();
                    StringBuilder builder = new StringBuilder();
                    StringFormatter.appendStorageRoot(builder, "/");
                    String fileOutputPath = StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/")
                            .append(activity.getString(R.string.app_name)).append("/"), activity.username, idMedia, ".mp4");
                    if (new File(fileOutputPath).exists()) {
                        // continue skips the reset of alreadyExistsStories below, so an existing
                        // file never counts as a new download.
                        continue;
                    }
                    activity.downloadMedia(Uri.parse(url), true, idMedia);
                } else {
                    String url2 = activity.storyList.get(i).imageVersions.getCandidates().get(0).getUrl();
                    String idMedia2 = activity.storyList.get(i).getId();
                    StringBuilder builder = new StringBuilder();
                    StringFormatter.appendStorageRoot(builder, "/");
                    String fileOutputPath2 = StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/")
                            .append(activity.getString(R.string.app_name)).append("/"), activity.username, idMedia2, ".jpg");
                    if (new File(fileOutputPath2).exists()) {
                        continue;
                    }
                    activity.downloadMedia(Uri.parse(url2), false, idMedia2);
                }
                alreadyExistsStories = false;
            }
            if (alreadyExistsStories) {
                activity.showDownloadSnackbar();
            }
            return;
        }
        AppUtils.showToast(activity, "Select Story To Download", Toast.LENGTH_SHORT);
    }
}
