/*
 * Repost action of the full-image screen, using the same checks and file path as
 * FullImageDownloadClick. When the file is missing it starts RepostTask with the repost flag set
 * instead of the share flag, and when the file exists it calls shareToInstagram.
 */
package app.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;
import com.Zallelin.GetLikeInsta.R;

import java.io.File;

public class VideoDownloadClick implements View.OnClickListener {
   public final T_eight_FullImageActivity activity;

   public VideoDownloadClick(T_eight_FullImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // selectMedia runs before the check, so mediaUrl is read after the selection.
      this.activity.selectMedia();
      if (this.activity.mediaUrl == null) {
         Toast.makeText(this.activity, "Image/Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
         return;
      }
      
      if (!AppUtils.isOnline(this.activity)) {
         AppUtils.showToast(this.activity, this.activity.getString(R.string.no_internet), Toast.LENGTH_LONG);
         return;
      }

      File file;
      // Videos and pictures differ only in extension; the path is built from the storage root, the
      // downloads folder, the app name, the username, the media id and the extension.
      if (this.activity.isVideo) {
         StringBuilder builder = new StringBuilder();
         StringFormatter.appendStorageRoot(builder, "/");
         file = new File(StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/")
               .append(this.activity.getString(R.string.app_name)).append("/").append(this.activity.username), this.activity.mediaId, ".mp4"));
      } else {
         StringBuilder builder = new StringBuilder();
         StringFormatter.appendStorageRoot(builder, "/");
         file = new File(StringFormatter.appendAndBuild(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/")
               .append(this.activity.getString(R.string.app_name)).append("/").append(this.activity.username), this.activity.mediaId, ".jpg"));
      }
      if (!file.exists()) {
         // shareRequested false and shareToInstagramRequested true mark this as the repost path,
         // the reverse of FullImageDownloadClick.
         this.activity.downloadCompleted = false;
         this.activity.shareRequested = false;
         this.activity.shareToInstagramRequested = true;
         this.activity.new RepostTask().execute(new String[0]);
         return;
      }
      
      // An existing file is reposted directly without downloading it again.
      this.activity.shareToInstagram();
   }
}
