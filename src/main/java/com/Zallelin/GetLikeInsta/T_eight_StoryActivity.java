/*
 * Shows either a user's current stories or the items of one highlight in a three-column grid, and
 * lets the user select items and save them through the system DownloadManager. onCreate reads
 * username, title, userid and isHighlight from the intent. It then calls loadStories, which picks
 * a base URL and Retrofit call from isHighlight, replaces stories in the callback, and hands off
 * to showStories to sort the list and bind a fresh StoryAdapter. For a user (not a highlight) it
 * also requests the highlight list, handled by StoryFetchCallback. The options menu keeps
 * downloadMode, allSelected, adapter.showCheckboxes and each item's selected flag in step.
 * downloadMedia enqueues files, and downloadReceiver, registered in onCreate and unregistered in
 * onDestroy, reports when none are left in progress.
 */
package com.Zallelin.GetLikeInsta;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.google.android.material.snackbar.Snackbar;

import app.ui.ApiClient;
import app.ui.DownloadAllStoriesListener;
import app.ui.OpenPostListener;
import app.ui.OpenTvListener;
import app.ui.StoryAdapter;
import app.ui.StoryFetchCallback;
import app.util.AppUtils;
import app.adapter.HighlightAdapter;
import app.instagram.model.FeedItem;
import app.instagram.model.FeedItemList;
import app.instagram.model.ReelsMediaResponse;
import app.instagram.model.Reel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class T_eight_StoryActivity extends AppCompatActivity {
    /**
     * Stays null until downloadMedia first runs, so completion broadcasts that arrive before then
     * are ignored by the receiver.
     */
    public DownloadManager downloadManager;
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {


            try {
                DownloadManager.Query q = new DownloadManager.Query();
                // downloads that are still pending, running or paused
                q.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                        | DownloadManager.STATUS_PAUSED);
                if (downloadManager != null) {
                    Cursor c = downloadManager.query(q);

                    // The snackbar shows only when no download is still active. For example, with
                    // three files queued, the first two completions still find active rows, and
                    // only the third shows it.
                    if (c == null || c.getCount() <= 0) {
                        showDownloadSnackbar();
                    }
                    // The cursor is closed whether or not the snackbar was shown.
                    if (c != null)
                        c.close();

                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    };

    public MenuItem selectAllMenuItem;
    public MenuItem cancelMenuItem;

    public String username;
    public String title;
    public String userId;
    public boolean isHighlight;
    public StoryAdapter adapter;
    public boolean downloadMode = false;
    public boolean allSelected = false;
    public ProgressBar progressBar;
    public RecyclerView gridView;
    public RecyclerView highlightsView;
    public HighlightAdapter highlightAdapter;

    public AppCompatTextView postText;
    public AppCompatTextView igtvText;

    public CardView cardView;
    public CardView allDownloadCard;
    public List<FeedItem> storyList = new ArrayList<>();
    public List<Reel> highlights = new ArrayList<>();
    public List<FeedItem> stories = new ArrayList<>();


    public String logTag = "StoryActivity";

    /**
     * In highlight mode the bar shows the highlight title, otherwise the username. It is called
     * again when leaving download mode, because entering it blanks the title.
     */
    public void updateTitle(){
        if(this.isHighlight)
            getSupportActionBar().setTitle(this.title);
        else
            getSupportActionBar().setTitle(this.username);
    }

    /** Ends the spinner with the retry message when the stories can't be loaded. */
    public void showLoadError(){
        progressBar.setVisibility(View.GONE);
        AppUtils.showToast(this, getString(R.string.try_again), Toast.LENGTH_LONG);
    }

    public void showStories(){

        // Items are sorted by getTakenAt, newest first. For example, compare(item at 100, item at
        // 200) returns 200 - 100 = 100, which is positive, so the item taken at 200 is placed
        // first.
        Collections.sort(this.stories, new Comparator<FeedItem>() {
            @Override
            public int compare(FeedItem o1, FeedItem o2) {
                return (int) (
                    o2.getTakenAt() - o1.getTakenAt());
            }
        });

        progressBar.setVisibility(View.GONE);
        // A new adapter is built on every load. The menu handlers check adapter for null, so they
        // do nothing until this has run.
        adapter = new StoryAdapter(this, stories, this.username, title);
        gridView.setAdapter(adapter);


        // An empty result still gets an adapter (an empty grid) plus a toast.
        if(stories.size()==0){
            AppUtils.showToast(this,getString(R.string.no_story_msg),Toast.LENGTH_LONG);

        }


    }

    public void showDownloadSnackbar(){
        // Needs a view with id coordinator in activity_story to anchor the snackbar.
        Snackbar snackbar2 = Snackbar.make(findViewById(R.id.coordinator), "Download Completed", Snackbar.LENGTH_LONG);
        snackbar2.setAction("VIEW", new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
              // The VIEW action opens ActivityDownload with the same slide animation used
              // elsewhere.
              startActivity(new Intent(T_eight_StoryActivity.this, ActivityDownload.class));
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
            }
        });
        snackbar2.setActionTextColor(getResources().getColor(R.color.colorAccent));
        View snaBarView = snackbar2.getView();
        // snackbar_text is the Material Snackbar's message view; it is recolored white here.
        TextView tv = snaBarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.clr_white));
        snackbar2.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The reverse slide runs after super.onBackPressed has finished the activity.
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception e) {

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        Bundle extras = getIntent().getExtras();
        // Without extras, username, title and userId stay null and isHighlight stays false.
        if (extras != null) {
            this.username = extras.getString("username");
            this.title = extras.getString("title");
            this.userId = extras.getString("userid");
            // The getBooleanExtra call defaults to false, so only an explicit true switches to
            // highlight mode.
            this.isHighlight = getIntent().getBooleanExtra("isHighlight", false);

            Log.d(logTag, "onCreate: "+userId);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateTitle();


        highlightsView = findViewById(R.id.userhighlights);
        // Highlights are shown as a single horizontal row above the grid.
        highlightsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        highlightsView.setHasFixedSize(true);

        gridView = findViewById(R.id.gridview);

        // Story thumbnails are laid out three per row.
        gridView.setLayoutManager(new GridLayoutManager(this, 3));

        progressBar = findViewById(R.id.progressbar);
        igtvText = findViewById(R.id.txtIgtv);
        postText = findViewById(R.id.txtPost);
        cardView = findViewById(R.id.card_view);
        allDownloadCard = findViewById(R.id.card_view_alldownload);

        // Each listener receives this activity so it can act on its fields.
        allDownloadCard.setOnClickListener(new DownloadAllStoriesListener(this));
        igtvText.setOnClickListener(new OpenTvListener(this));
        postText.setOnClickListener(new OpenPostListener(this));

        // In highlight mode the highlights row and card_view are hidden, and only that highlight's
        // items are loaded.
        if (isHighlight) {

            highlightsView.setVisibility(View.GONE);

            cardView.setVisibility(View.GONE);
            // When offline, loadStories is not called, so the spinner never shows and only a toast
            // appears.
            if (AppUtils.isOnline(this)) {
                loadStories();
            } else {
                AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
            }
        } else {
            if (AppUtils.isOnline(this)) {
                loadStories();
                // Retrofit needs a base URL ending in "/", so the user id is wrapped as
                // highlights/<userId>/.
                Retrofit retrofit = ApiClient.createRetrofit(this,
                    "https://i.instagram.com/api/v1/highlights/" + this.userId + "/");
                // createRetrofit can return null; the highlights row is then hidden when no
                // highlights are held.
                if (retrofit != null) {
                    retrofit.create(ApiInstData.class).loadHighlights().enqueue(new StoryFetchCallback(this));
                } else if (highlights.size() == 0)
                    highlightsView.setVisibility(View.GONE);
            } else {
                AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
            }
        }
        // Registered last in onCreate and paired with the unregister in onDestroy.
        registerReceiver(downloadReceiver,
            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.story_menu, menu);

            // Kept so that the cancel and download-all handlers can toggle their visibility later.
            selectAllMenuItem = menu.findItem(R.id.action_selectall);
          cancelMenuItem = menu.findItem(R.id.action_cancel);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Cancel leaves download mode, clears every item's selection, hides the selection controls
        // and restores the title.
        if (id == R.id.action_cancel) {

            if(adapter!=null){
                downloadMode=false;
                allSelected = false;
                adapter.showCheckboxes = false;
                for(int i=0;i<stories.size();i++)
                    stories.get(i).selected = allSelected;

                adapter.notifyDataSetChanged();
                cancelMenuItem.setVisible(false);
                selectAllMenuItem.setVisible(false);
                allDownloadCard.setVisibility(View.GONE);
                updateTitle();

            }
            return true;
        }

        // Download-all enters selection mode: checkboxes, cancel, select-all and the bulk-download
        // card appear, and the title is blanked.
        if (id == R.id.action_downloadall) {


            if(adapter!=null){
                cancelMenuItem.setVisible(true);
                selectAllMenuItem.setVisible(true);
                allDownloadCard.setVisibility(View.VISIBLE);
                downloadMode = true;
                adapter.showCheckboxes = true;
                adapter.notifyDataSetChanged();
                getSupportActionBar().setTitle("");
            }


            return true;
        }




        if (id == R.id.action_selectall) {


            // Each press flips the flag, so a second press clears all selections.
            if (allSelected) {
                allSelected = false;
            } else {
                allSelected = true;

            }

            if(adapter!=null){
                // Setting showCheckboxes here shows checkboxes even if download mode was not
                // entered first, although downloadMode itself is not changed.
                adapter.showCheckboxes = true;

                for(int i=0;i<stories.size();i++)
                    stories.get(i).selected = allSelected;
                adapter.notifyDataSetChanged();
            }
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    public void downloadMedia(Uri uri,boolean isVideo,String dateTime){


        // Assigned here, which is the instance the receiver queries for active downloads.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This title is replaced in both branches below.
        request.setTitle(dateTime);
        String namedFile ;
        if(isVideo){
            // The file name is username + dateTime + extension. For example, username "u1" and
            // dateTime "123" give a photo saved at Download/<app_name>/u1123.jpg.
            namedFile = this.username + dateTime + ".mp4";
            request.setTitle(this.username+"'s video");
        }
        else{
            namedFile = this.username +dateTime+ ".jpg";
            request.setTitle(this.username+"'s photo");
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                getString(R.string.app_name)+"/"+namedFile);

        request.setDescription(getString(R.string.app_name)+"/"+namedFile);
        // Lets the media scanner index the saved file once the download finishes.
        request.allowScanningByMediaScanner();
        downloadManager.enqueue(request);

    }

    public void loadStories(){

        // For a highlight, the base URL is the feed root and the id is passed to loadHighList. For
        // a user, the id is part of the base path feed/user/<id>/.
        String url = isHighlight ? "https://i.instagram.com/api/v1/feed/" :
                "https://i.instagram.com/api/v1/" + "feed/user/" + this.userId + "/";

        progressBar.setVisibility(View.VISIBLE);

        Retrofit retrofit = ApiClient.createRetrofit(this, url);
        // A null Retrofit hides the spinner and shows the retry toast instead of making a call.
        if (retrofit == null) {
            showLoadError();
            return;
        }

        ApiInstData apiService = retrofit.create(ApiInstData.class);

        if(isHighlight){
            apiService.loadHighList(this.userId).enqueue(new Callback<ReelsMediaResponse>(){
                @Override
                public void onResponse(Call<ReelsMediaResponse> call, Response<ReelsMediaResponse> response) {
                    if(response.isSuccessful() && response.body()!=null){

                        try {
                            ReelsMediaResponse reels = response.body();

                            // Only the first reelsMedia entry is used. An empty list or a failed
                            // cast is caught and routed to showLoadError.
                            FeedItemList items = (FeedItemList) reels.getReelsMedia().get(0);

                            // The list is replaced rather than appended to, and showStories then
                            // rebuilds the adapter from it.
                            stories = items.getItems();
                            showStories();
                        } catch (Exception e) {
                            showLoadError();
                        }
                    }else {
                        showLoadError();
                    }
                }

                @Override
                public void onFailure(Call<ReelsMediaResponse> call, Throwable t) {
                    showLoadError();
                }
            });
        }else
            apiService.loadStory().enqueue(new Callback<FeedItemList>(){
                @Override
                public void onResponse(Call<FeedItemList> call, Response<FeedItemList> response) {
                    if(response.isSuccessful() && response.body()!=null){

                            // The user-feed path has no try block, unlike the highlight path.
                            stories = response.body().getItems();
                            showStories();

                    }else {
                        showLoadError();
                    }
                }

                @Override
                public void onFailure(Call<FeedItemList> call, Throwable t) {
                    showLoadError();

                }
            });
    }

}
