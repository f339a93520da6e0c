/*
 * Keeps the full-image viewer's position and page counter in step with the pager. The total it
 * counts against is the stories list when isStory is set and the posts list otherwise.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.Zallelin.GetLikeInsta.T_eight_FullImageActivity;

public class ImagePageChangeListener implements ViewPager.OnPageChangeListener
{
    public final T_eight_FullImageActivity activity;

    public ImagePageChangeListener(T_eight_FullImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        if (activity.isStory) {
            // The counter is one-based: position 0 of 5 stories shows "1/5". The position is
            // stored on the activity first, so other code that reads it sees the new page.
            activity.pageNumberText.setText(String.valueOf(activity.position + 1) + "/" + String.valueOf(activity.stories.size()));
        } else {
            activity. pageNumberText.setText(String.valueOf(activity.position + 1) + "/" + String.valueOf(activity.posts.size()));

        }
    }

    /**
     * Only the final page selection updates state, so scroll events are left empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
