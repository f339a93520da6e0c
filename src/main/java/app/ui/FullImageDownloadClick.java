/*
 * Share action of the full-image screen. After selecting the current media it checks the URL and
 * the connection, builds the expected local file path under the downloads folder, and then either
 * shares the saved file at once or starts ShareTask to download it first.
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

public class FullImageDownloadClick implements View.OnClickListener {
   public final T_eight_FullImageActivity activity;

   public FullImageDownloadClick(T_eight_FullImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // selectMedia runs before the check, so mediaUrl is read after the selection.
      this.activity.selectMedia();
      if (this.activity.mediaUrl == null) {
         Toast.makeText(this.activity, "Photo/Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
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
         // shareRequested true and shareToInstagramRequested false distinguish this path from
         // VideoDownloadClick, which sets them the other way round before its task.
         this.activity.downloadCompleted = false;
         this.activity.shareRequested = true;
         this.activity.shareToInstagramRequested = false;
         this.activity.new ShareTask().execute(new String[0]);
         return;
      }
      
      // An existing file is shared directly without downloading it again.
      this.activity.shareMedia();
   }
}
