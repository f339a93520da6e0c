/*
 * Handles a tap on the download-all card by collecting the stories whose selected flag is set into
 * the fragment's selectedStories list. It then asks the fragment to enqueue one DownloadManager
 * request for each of them whose target file is not already on disk. Videos use the first video
 * version's URL and an .mp4 path, and other items use the first image candidate and a .jpg path.
 * If every selected file already exists, the completion snackbar is shown right away, because
 * nothing was enqueued that could trigger the fragment's receiver.
 */
package app.instagram.paging;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.StringFormatter;
import com.Zallelin.GetLikeInsta.R;

import java.io.File;

public class DownloadAllClickListener implements View.OnClickListener {
	public final StoryFragment fragment;

	public DownloadAllClickListener(StoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Rebuilt from scratch on each tap, so items that were unchecked since the last tap drop
		// out.
		fragment.selectedStories.clear();
		for (int i = 0; i < fragment.stories.size(); i++) {
			if (fragment.stories.get(i).selected) {
				fragment.selectedStories.add(fragment.stories.get(i));
			}
		}
		if (fragment.selectedStories.size() > 0) {

			AppUtils.showToast(fragment.getActivity(), "Download Started", Toast.LENGTH_SHORT);

			boolean nothingEnqueued = true;
			for (int i = 0; i < fragment.selectedStories.size(); i++) {
				// A non-null video version list marks the item as a video, and it then takes the
				// .mp4 branch.
				if (fragment.selectedStories.get(i).getVideoVersions() != null) {

					String url = fragment.selectedStories.get(i).getVideoVersions().get(0).getUrl();
					String itemId = fragment.selectedStories.get(i).getId();
					StringBuilder root = new StringBuilder();
					StringFormatter.appendStorageRoot(root, "/");
					String path = root + Environment.DIRECTORY_DOWNLOADS +
							"/" + fragment.getString(R.string.app_name) +
							"/" + fragment.username + itemId +
							".mp4";
					File file = new File(path);
					// Skips items already saved. This path must match the one enqueueDownload
					// writes to, or finished files would be fetched again.
					if (file.exists()) {

						continue;
					}
					fragment.enqueueDownload(Uri.parse(url), true, itemId);
					// Cleared only when at least one request is really enqueued.
					nothingEnqueued = false;
				} else {

					String url = fragment.selectedStories.get(i).imageVersions.getCandidates().get(0)
							.getUrl();
					String itemId = fragment.selectedStories.get(i).getId();
					StringBuilder root = new StringBuilder();
					StringFormatter.appendStorageRoot(root, "/");
					String path = root + Environment.DIRECTORY_DOWNLOADS +
							"/" + fragment.getString(R.string.app_name) +
							"/" + fragment.username + itemId +
							".jpg";
					File file = new File(path);
					if (file.exists()) {
						continue;
					}
					fragment.enqueueDownload(Uri.parse(url), false, itemId);
					nothingEnqueued = false;
				}
			}
			if (nothingEnqueued) {
				fragment.showDownloadCompleteSnackbar();
			}
		} else {
			AppUtils.showToast(fragment.getActivity(), "Select Story To Download", Toast.LENGTH_SHORT);
		}

	}
}
