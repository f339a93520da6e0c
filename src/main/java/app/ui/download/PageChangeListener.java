/*
 * Keeps the pager activity's current position and its "n/total" label in step with the page the
 * user selects; scroll events are ignored.
 */
package app.ui.download;

import androidx.viewpager.widget.ViewPager;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.Zallelin.GetLikeInsta.igtvpost.DownloadsPagerActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener
{
    public final DownloadsPagerActivity activity;

    public PageChangeListener(DownloadsPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        activity.position = position;
        // The label is one-based: selecting position 0 with 4 paths shows "1/4".
        activity.pageNumberText.setText(String.valueOf(activity.position + 1) + "/" + String.valueOf(ActivityDownload.downloadedPaths.size()));
    }
}
