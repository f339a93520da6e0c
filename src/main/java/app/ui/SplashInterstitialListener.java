/*
 * Tab setup callback for the other-user story pager; TabLayoutMediator calls it once per page.
 */
package app.ui;

import com.Zallelin.GetLikeInsta.T_eight_OtherUserStoryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each tab after the matching title of the activity's pager adapter.
 */
public class SplashInterstitialListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final T_eight_OtherUserStoryActivity activity;

    public SplashInterstitialListener(T_eight_OtherUserStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // titles must have at least as many entries as pager pages, or this indexing throws.
        tab.setText(activity.storyAdapter.titles[position]);
    }
}
