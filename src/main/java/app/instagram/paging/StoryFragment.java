/*
 * Shows either a user's stories or, in highlight mode, the items fetched with loadHighList, in a
 * three-column grid with checkboxes. For a profile it also shows a horizontal row of highlights.
 * onCreateView reads the username, title, userid and isHighlight arguments, wires the views and
 * starts the Retrofit loads. loadStories fills stories and calls showStories, while
 * HighlightsCallback fills highlights. The public lists and views are shared state that
 * DownloadAllClickListener and HighlightsCallback read and write directly. Downloads go through
 * enqueueDownload to the system DownloadManager, and the registered receiver shows a completion
 * snackbar once no pending, running or paused download is left in the queue.
 */
package app.instagram.paging;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.ApiInstData;
import com.Zallelin.GetLikeInsta.R;
import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.google.android.material.snackbar.Snackbar;

import app.ui.ApiClient;
import app.ui.StoryAdapter;
import app.adapter.HighlightAdapter;
import app.instagram.model.FeedItem;
import app.instagram.model.FeedItemList;
import app.instagram.model.ReelsMediaResponse;
import app.instagram.model.Reel;
import app.instagram.model.ReelTray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StoryFragment extends Fragment {
    public HighlightAdapter highlightAdapter;
    public RecyclerView highlightsView;
    public RecyclerView gridView;
    public ProgressBar progressBar;
    public CoordinatorLayout coordinatorLayout;
    public CardView downloadAllCard;
    public CardView cardView;
    public String username;
    public String title;
    public String userId;
    public boolean isHighlight;
    public StoryAdapter storyAdapter;
    /**
     * Replaced as a whole by the loaded list, so each load drops any earlier checkbox selection.
     * DownloadAllClickListener reads each item's selected flag.
     */
    public List<FeedItem> stories;
    public List<Reel> highlights;
    /**
     * Scratch list that DownloadAllClickListener refills on every tap.
     */
    public List<FeedItem> selectedStories;
    /**
     * Null until the first enqueueDownload call. While it is null the receiver skips its query, so
     * a completion broadcast before any download from this fragment shows nothing.
     */
    public DownloadManager downloadManager;
    /**
     * Runs once for each completed download. It checks the whole queue rather than the finished
     * item, so a batch shows the snackbar after its last file instead of after each one.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Shows the snackbar once no download is pending, running or paused any more.
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                        | DownloadManager.STATUS_PAUSED);

                if (downloadManager != null) {
                    Cursor c = downloadManager.query(query);
                    // A null cursor is treated the same as an empty queue.
                    if (c == null || c.getCount() <= 0) {
                        showDownloadCompleteSnackbar();
                    }
                    if (c != null)
                        c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public String logTag = "_" + "story_fragment" + "_";
    public boolean hasLoaded = false;

    /**
     * The lists start empty rather than null, so the size checks in HighlightsCallback and in
     * onCreateView work before any response arrives.
     */
    public StoryFragment() {
        stories = new ArrayList<>();
        highlights = new ArrayList<>();
        selectedStories = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stroy, container, false);

        // Without arguments, username, title and userId stay null and isHighlight stays false, so
        // the profile branch runs.
        if (getArguments() != null) {
            username = getArguments().getString("username");
            title = getArguments().getString("title");
            userId = getArguments().getString("userid");
            isHighlight = getArguments().getBoolean("isHighlight");
            Log.d(logTag, "onCreate: " + userId);
        }


        highlightsView = v.findViewById(R.id.userhighlights);
        highlightsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        highlightsView.setHasFixedSize(true);

        gridView = (RecyclerView) v.findViewById(R.id.gridview);
        // Three columns of story thumbnails.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);

        cardView =v.findViewById(R.id.card_view);
        coordinatorLayout = (CoordinatorLayout)v.findViewById(R.id.coordinator);
        downloadAllCard= (CardView)v.findViewById(R.id.card_view_alldownload);
        downloadAllCard.setOnClickListener(new DownloadAllClickListener(this));

        // In highlight mode only the items from loadHighList are loaded, and the highlights row
        // and card_view are hidden.
        if (isHighlight) {
            highlightsView.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            if (AppUtils.isOnline(getActivity())) {
                loadStories();
            } else {
                AppUtils.showToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG);
            }
        } else {
            if (AppUtils.isOnline(getActivity())) {
                loadStories();

                // The user id is part of the base URL, so every profile gets its own Retrofit
                // client.
                String highlightUrl = "https://i.instagram.com/api/v1/" + "highlights/" + userId + "/";
                Retrofit highlightRetrofit = ApiClient.createRetrofit(getActivity(), highlightUrl);
                if (highlightRetrofit != null) {
                    ApiInstData dataService = highlightRetrofit.create(ApiInstData.class);
                    Call<ReelTray> highlightCall = dataService.loadHighlights();
                    // Asynchronous. HighlightsCallback sets highlights and the adapter later,
                    // after this method has returned.
                    highlightCall.enqueue(new HighlightsCallback(this));
                } else {
                    // No request was made, so highlights is still the empty list and the row is
                    // hidden.
                    if(highlights.size()==0)
                    highlightsView.setVisibility(View.GONE);
                }


            } else {
                AppUtils.showToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG);
            }
        }

        // This runs every time the view is created. It must stay paired with the unregister in onDestroy,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onCreateView.
        getActivity().unregisterReceiver(downloadReceiver);
    }

    public void loadStories() {

        String feedUrl = "";

        // In highlight mode the base URL holds no id; userId goes to loadHighList as a call
        // argument instead.
        if (isHighlight) {
            feedUrl = "https://i.instagram.com/api/v1/" + "feed/";
        } else {
            feedUrl = "https://i.instagram.com/api/v1/" + "feed/user/" + userId + "/";
        }

        Log.d(logTag, "getSTories: " + isHighlight + " " + feedUrl);
        // The progress bar stays visible until showStories or an error path hides it.
        progressBar.setVisibility(View.VISIBLE);
        // A null client means nothing can be requested, so the error path ends the spinner and the
        // method returns.
        Retrofit retrofit = ApiClient.createRetrofit(getActivity(), feedUrl);

        if (retrofit == null) {
            showLoadError();
            return;
        }
        ApiInstData dataService = retrofit.create(ApiInstData.class);

        if (isHighlight) {
            Call<ReelsMediaResponse> call = dataService.loadHighList(userId);
            call.enqueue(new Callback<ReelsMediaResponse>() {
                @Override
                public void onResponse(Call<ReelsMediaResponse> call, Response<ReelsMediaResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            try {
                                // Only the first reels-media entry is used. An empty list lands
                                // in the catch and shows the retry message.
                                stories = response.body().getReelsMedia().get(0).getItems();
                                showStories();
                            } catch (Exception e) {
                                showLoadError();
                            }
                        } else {
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                }

                @Override
                public void onFailure(Call<ReelsMediaResponse> call, Throwable throwable) {
                    showLoadError();
                }
            });
        } else {
            Call<FeedItemList> call = dataService.loadStory();
            call.enqueue(new Callback<FeedItemList>() {
                @Override
                public void onResponse(Call<FeedItemList> call, Response<FeedItemList> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The new list replaces the old one, and showStories sorts it in place
                            // before building the adapter.
                            stories = response.body().getItems();
                            showStories();
                        } else {
                            showLoadError();
                        }
                    } else {
                        showLoadError();
                    }
                }

                @Override
                public void onFailure(Call<FeedItemList> call, Throwable throwable) {
                    showLoadError();
                }
            });
        }
    }

    /** Ends the spinner with the retry message when the stories can't be loaded. */
    public void showLoadError() {
        // Must hide the spinner that loadStories made visible, since no showStories call will
        // follow.
        progressBar.setVisibility(View.GONE);
        AppUtils.showToast(getActivity(), getString(R.string.try_again), Toast.LENGTH_LONG);
    }

    public void showStories() {
        // Newest first: the comparator subtracts p1 from p2, so larger taken-at values sort
        // earlier. For example, taken-at values 200 and 100 give 200 - 100 = 100, a positive
        // result, so the 200 item comes first.
        Collections.sort(stories, new Comparator() {
            public int compare(Object o1, Object o2) {
                FeedItem p1 = (FeedItem) o1;
                FeedItem p2 = (FeedItem) o2;
                return (int) (p2.getTakenAt() - p1.getTakenAt());
            }
        });

        progressBar.setVisibility(View.GONE);

        // A new adapter is built on every load instead of updating the old one.
        storyAdapter = new StoryAdapter(getActivity(), stories, username, title);
        // Turns on the checkboxes that mark items for the download-all action.
        storyAdapter.showCheckboxes = true;
        gridView.setAdapter(storyAdapter);
        // An empty result still gets an adapter, so the grid is cleared, and a message explains
        // why.
        if (stories.size() == 0) {
            AppUtils.showToast(getActivity(), getString(R.string.no_story_msg), Toast.LENGTH_LONG);
        }

    }

    /**
     * Saves to Downloads/<app_name>/ as username + itemId plus ".mp4" or ".jpg". For example,
     * user "u" and id "42" give u42.jpg. DownloadAllClickListener builds the same path to skip
     * existing files, so both places must change together.
     */
    public void enqueueDownload(Uri downloadUri, boolean isVideo, String itemId) {
        // Stored in the field so the receiver can later query the queue with the same manager.
        downloadManager = (DownloadManager) getActivity()
                .getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Only a fallback; both branches below replace this title with the username.
        request.setTitle(itemId);
        String fileName = "";
        if (isVideo) {
            fileName = username + itemId + ".mp4";

            request.setTitle(username + "'s video");
        } else {
            fileName = username + itemId + ".jpg";

            request.setTitle(username + "'s photo");
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name) + "/" + fileName);
        request.setDescription(getString(R.string.app_name) + "/" + fileName);
        // Lets the media scanner index the saved file once the download finishes.
        request.allowScanningByMediaScanner();

        // The returned id is not kept, because the receiver detects completion by checking the
        // whole queue.
        downloadManager.enqueue(request);
    }

    /**
     * Called by the receiver when the queue becomes empty, and by DownloadAllClickListener when
     * every selected file already existed.
     */
    public void showDownloadCompleteSnackbar() {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "Download Completed", Snackbar.LENGTH_LONG)
                .setAction("VIEW", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The VIEW action opens ActivityDownload with a slide transition.
                        startActivity(new Intent(getActivity(), ActivityDownload.class));
                        getActivity().overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                    }
                });
        int color = getResources().getColor(R.color.colorAccent);
        snackbar.setActionTextColor(color);

        View sbView = snackbar.getView();
        // Finds the snackbar's own message view by id to set the white text color.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.clr_white));
        snackbar.show();
    }
}
