/*
 * Callback passed to MediaScannerConnection.scanFile after a delete; its completion handler takes
 * no action on the scanned path or URI.
 */
package app.ui.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    public MediaScanListener(DownloadsPagerActivity activity)
    {
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {

    }
}
