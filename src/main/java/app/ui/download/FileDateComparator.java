/*
 * Orders files newest first by last-modified time; equal times compare as 0.
 */
package app.ui.download;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator<File> {
    public FileDateComparator(ActivityDownload activity) {
    }

    @Override
    public int compare(File f1, File f2) {
        // With f1 modified later than f2 the result is -1, so f1 sorts ahead.
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        }
        return f1.lastModified() < f2.lastModified() ? 1 : 0;
    }
}
