/*
 * Shows another user's stories in a tabbed ViewPager2 whose pages come from VisitPagerAdapter,
 * which receives the whole extras bundle. TabLayoutMediator links the tabs to the pager, with
 * SplashInterstitialListener as its tab configuration strategy. A banner is scheduled into
 * adLayout 120 ms after creation. The toolbar's up button goes through onBackPressed, which also
 * plays a slide animation.
 */
package com.Zallelin.GetLikeInsta;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.SplashInterstitialListener;
import app.adapter.VisitPagerAdapter;
import app.ads.BannerRunnable;

public class T_eight_OtherUserStoryActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager2 storyPager;
    public VisitPagerAdapter storyAdapter;
    public LinearLayout adLayout;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        try {
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_story);
        tabLayout = findViewById(R.id.tab_story);
        storyPager = findViewById(R.id.vp_story);
        adLayout = findViewById(R.id.ll_ad);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // The title comes from the "username" extra. Any exception here, such as a null
                // action bar, is printed and the screen still builds.
                getSupportActionBar().setTitle(extras.getString("username"));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // extras may be null when the intent carries none, and it is passed to the adapter as is.
        storyAdapter = new VisitPagerAdapter(this, extras);
        storyPager.setAdapter(storyAdapter);
        new TabLayoutMediator(tabLayout, storyPager, new SplashInterstitialListener(this)).attach();
        // The no-argument Handler is bound to the main looper here, so BannerRunnable runs on the
        // UI thread after 120 ms.
        new Handler().postDelayed(new BannerRunnable(this, adLayout, 1), 120);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up button goes through onBackPressed for the same animation, and the method still
        // returns the superclass result.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
