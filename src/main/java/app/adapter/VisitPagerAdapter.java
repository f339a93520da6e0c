/*
 * Feeds a ViewPager2 with three fragment pages whose count comes from the titles array. Each page
 * is created on demand and receives the Bundle passed to the constructor.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.instagram.paging.IgtvFragment;
import app.instagram.paging.PostFragment;
import app.instagram.paging.StoryFragment;

public class VisitPagerAdapter extends FragmentStateAdapter {

    public Bundle args;
    /**
     * The array's length sets the page count, so adding a title without a matching branch in
     * createFragment makes the extra page an IGTV fragment.
     */
    public String[] titles = {"Story", "Post", "IGTV"};

    public VisitPagerAdapter(FragmentActivity fragmentActivity, Bundle args) {
        super(fragmentActivity);
        this.args = args;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Page 0 is the stories, 1 the posts and 2 the IGTV videos; each gets the activity's extras.
     */
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new StoryFragment();
        } else if (position == 1) {
            fragment = new PostFragment();
        } else {
            fragment = new IgtvFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

}
