/*
 * Full-screen pager over the saved files listed in ActivityDownload.downloadedPaths, opened at the
 * position passed in the intent. Each page is an ImageFragment given one path, and a counter shows
 * the one-based page over the total. Delete, share, repost and back, plus page changes and the
 * page transform, go to separate listener classes. Those classes receive this activity and can
 * reach its public fields, such as viewPager, pagerAdapter and pageNumberText.
 */
package com.Zallelin.GetLikeInsta.igtvpost;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Zallelin.GetLikeInsta.R;

import app.ui.download.BackClickListener;
import app.ui.download.DeleteClickListener;
import app.ui.download.DepthPageTransformer;
import app.ui.download.ImageFragment;
import app.ui.download.PageChangeListener;
import app.ui.download.ShareClickListener;
import app.ui.download.ShareInstagramClickListener;

import java.util.ArrayList;

public class DownloadsPagerActivity extends AppCompatActivity {

    public DownloadsPagerAdapter pagerAdapter;
    public TextView backText;
    public TextView downloadText;
    public TextView deleteText;
    public TextView shareText;
    public TextView repostText;
    public TextView pageNumberText;
    /**
     * Zero-based start page taken from the intent, 0 when absent.
     */
    public int position = 0;
    public ViewPager viewPager;
    /**
     * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves state for the
     * rest, so long download lists do not keep every page in memory.
     */
    public class DownloadsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Read by index on every getItem; after any change to this list, notifyDataSetChanged must
         * be called before the ViewPager sees a different count, or it throws.
         */
        public ArrayList<String> paths;

        public DownloadsPagerAdapter(Context context, ArrayList<String> paths, FragmentManager fm) {
            super(fm);
            this.paths = paths;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page shows the saved file at this position.
            ImageFragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            // ImageFragment reads the file path from "picurl"; "isstory" is always false on this
            // screen.
            bundle.putString("picurl", paths.get(position));
            bundle.putBoolean("isstory", false);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return this.paths.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a removed file does not stay on screen.
            return POSITION_NONE;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_pager);
        if (getIntent().getExtras() != null) {
            // getIntExtra falls back to 0 if the key is missing.
            position = getIntent().getIntExtra("position", 0);
        }
        downloadText = findViewById(R.id.txt_download);
        // The download control is hidden and delete shown, since every page here is a file already
        // saved.
        downloadText.setVisibility(View.GONE);
        deleteText = findViewById(R.id.txt_delete);
        deleteText.setVisibility(View.VISIBLE);
        shareText = findViewById(R.id.txt_share);
        repostText = findViewById(R.id.txt_repost);
        backText = findViewById(R.id.txt_back);
        pageNumberText = findViewById(R.id.txt_page_number);

        ProgressBar progressBar = findViewById(R.id.progressbar_image);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter =
                new DownloadsPagerAdapter(this, ActivityDownload.downloadedPaths, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter so the pages exist to move to.
        viewPager.setCurrentItem(position);
        // Example: position 2 with 7 files shows "3/7".
        pageNumberText.setText(
                String.valueOf(position + 1) + "/" + String.valueOf(ActivityDownload.downloadedPaths.size()));
        viewPager.addOnPageChangeListener(new PageChangeListener(DownloadsPagerActivity.this));
        // false keeps the normal drawing order of pages while the transformer animates them.
        viewPager.setPageTransformer(false, new DepthPageTransformer(DownloadsPagerActivity.this));

        deleteText.setOnClickListener(new DeleteClickListener(DownloadsPagerActivity.this));
        shareText.setOnClickListener(new ShareClickListener(DownloadsPagerActivity.this));
        repostText.setOnClickListener(new ShareInstagramClickListener(DownloadsPagerActivity.this));
        backText.setOnClickListener(new BackClickListener(DownloadsPagerActivity.this));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
