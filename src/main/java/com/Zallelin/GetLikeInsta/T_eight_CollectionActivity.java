/*
 * Shows the account's saved media as a three-column grid, loaded one page at a time from a GraphQL
 * endpoint. loadCollection builds the query variables from userId, a page size of 12 and the
 * current cursor, then enqueues the call with this activity as its callback. onResponse appends
 * each page's edges to the shared items list and updates hasMore and cursor. On the first page it
 * creates the adapter and the scroll listener. While isLoadingMore is true, both callbacks treat
 * the last entry of items as a placeholder and remove it before going on.
 */
package com.Zallelin.GetLikeInsta;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.ui.ApiClient;
import app.ui.InfiniteScrollListener;
import app.model.instagram.EdgeNode;
import app.model.instagram.ApiResponse;
import app.model.instagram.MediaTimeline;
import app.adapter.StoryAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class T_eight_CollectionActivity extends AppCompatActivity implements Callback<ApiResponse> {
    public RecyclerView recyclerView;
    /**
     * Copied from the page info of each successful response, so it reflects only the most recent
     * page.
     */
    public boolean hasMore = false;
    /**
     * Tells a follow-up page apart from the first load. While true, the last entry of items is a
     * placeholder row, and errors or empty pages are handled quietly instead of with a toast or
     * the empty text.
     */
    public boolean isLoadingMore = false;
    /**
     * The adapter is built on this same list, so pages added later appear once the adapter is
     * notified.
     */
    public List<EdgeNode> items = new ArrayList<>();
    public StoryAdapter adapter;
    public ProgressBar progressBar;
    /**
     * cursor starts empty, so the first request sends after="". Each successful response replaces
     * it with that page's end cursor.
     */
    public String username, userId, cursor = "";
    public TextView emptyText;
    public String logTag = "_collection_activity_";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.rv_collection);
        // isLoadingMore is still false here, so the spinner always shows for the first load.
        if (!isLoadingMore)
            progressBar.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            username = extras.getString("username");
            userId = extras.getString("userid");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Collections");
        recyclerView = findViewById(R.id.rv_collection);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        progressBar = findViewById(R.id.progressbar);
        emptyText = findViewById(R.id.txt_nomedia);

        // The request's id comes from the stored "userid" preference, which takes the place of any
        // value read from the extras above.
        userId = AppUtils.getPreference(this, "userid");
        loadCollection();
    }

    /**
     * Sends one page request built from the current userId and cursor, for example {"id": userId,
     * "first": 12, "after": ""} on the first call. If createRetrofit returns null, only the
     * spinner is hidden: no request is made and no message is shown.
     */
    public final void loadCollection() {

        JsonObject queryParamJson = new JsonObject();
        queryParamJson.addProperty("id", userId);
        queryParamJson.addProperty("first", 12);
        queryParamJson.addProperty("after", cursor);

        Retrofit retrofit = ApiClient.createRetrofit(this, "https://www.instagram.com/graphql/");
        if (retrofit == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            ApiInstData api_service = retrofit.create(ApiInstData.class);
            Call<ApiResponse> call_schedule = api_service.loadTvAndPost("2ce1d673055b99250e93b6f88f878fde", queryParamJson);
            // Retrofit delivers the result to onResponse or onFailure on the main thread, so both
            // callbacks may touch views directly.
            call_schedule.enqueue(this);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.d(logTag, "onFailure: " + t.getMessage());
        // As in onResponse: the first load ends its spinner with a toast; a later page drops its
        // placeholder so the scroll listener can ask again.
        progressBar.setVisibility(View.GONE);
        if (!isLoadingMore) {
            Toast.makeText(this, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requires a non-empty list whose last entry is the placeholder. notifyItemRemoved gets
        // the removed index, which now equals the new size.
        items.remove(items.size() - 1);
        adapter.notifyItemRemoved(items.size());
        isLoadingMore = false;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Log.d(logTag, "onResponse: ");
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (isLoadingMore) {
            items.remove(items.size() - 1);  // removing the last item added while loading more
            // After the removal, size() is the index the placeholder had, for example 13 items
            // become 12 and index 12 is reported.
            adapter.notifyItemRemoved(items.size());
        }

        try {
            if (response.isSuccessful() && response.body() != null) {
                // Any null link in the data, user or savedMedia chain throws, and the catch below
                // handles it like a failed page.
                MediaTimeline saved_media = response.body().getData().getUser().getSavedMedia();
                // Edges are appended, so items keeps every page loaded so far.
                items.addAll(saved_media.getEdges());

                hasMore = saved_media.getPageInfo().isHasNextPage();
                // The next loadCollection call continues from this end cursor.
                cursor = saved_media.getPageInfo().getEndCursor();
            }

            // The size counts all pages, so an empty later page still takes this branch when
            // earlier items exist.
            if (items.size() > 0) {
                if (!isLoadingMore) {
                    // Only the first load reaches this branch. It is the only place the adapter is
                    // created and the scroll listener is attached, so the listener is added once.
                    adapter = new StoryAdapter(this, items, username, "post");
                    recyclerView.setAdapter(adapter);
                    isLoadingMore = false;
                    recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
                } else {
                    adapter.notifyDataSetChanged();
                    isLoadingMore = false;
                }
            } else {
                if (!isLoadingMore) {
                    emptyText.setText("No Post Found");
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // The first load gets a toast. A later page refreshes the grid and clears
            // isLoadingMore, so scrolling can request again.
            if (!isLoadingMore) {
                try {
                    Toast.makeText(this, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                adapter.notifyDataSetChanged();
                isLoadingMore = false;
            }
        }
    }
}
