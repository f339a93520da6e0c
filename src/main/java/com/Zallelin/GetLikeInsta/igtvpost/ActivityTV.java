/*
 * Shows one user's IGTV videos in a two-column grid, loaded ten at a time from a GraphQL endpoint
 * through Retrofit, with the activity as the callback. The user id from the intent and endCursor
 * form the request variables. Each successful response appends to posts and moves the cursor on.
 * The first non-empty result creates the adapter and a TvScrollListener that is given this
 * activity. While isLoadingMore is set, responses and failures first drop the trailing list entry,
 * and the spinner and error toast are skipped.
 */
package com.Zallelin.GetLikeInsta.igtvpost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.ApiInstData;
import com.Zallelin.GetLikeInsta.R;
import com.google.gson.JsonObject;

import app.ui.ApiClient;
import app.adapter.IgtvAdapter;
import app.ui.download.TvScrollListener;
import app.model.instagram.ApiResponse;
import app.model.instagram.EdgeNode;
import app.model.instagram.FelixTimeline;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityTV extends AppCompatActivity implements Callback <ApiResponse> {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * endCursor is empty for the first request and is replaced from each successful response's
     * page info.
     */
    public String username, userId, endCursor = "";
    public IgtvAdapter tvAdapter;
    public boolean hasNextPage = false;
    public TextView noMediaText;
    /**
     * Marks a page fetch in progress; every path through onResponse and onFailure clears it after
     * dropping the trailing entry.
     */
    public boolean isLoadingMore = false;
    public List<EdgeNode> posts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            username = bundle.getString("username");
            userId = bundle.getString("userid");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(username);

        recyclerView = findViewById(R.id.recycler_view_igtvpost);
        recyclerView.setHasFixedSize(true);
        // Two columns here, against three on the post screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        progressBar = findViewById(R.id.progressbar);
        noMediaText = findViewById(R.id.txt_nomedia);

        loadTv();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception ignored) {
        }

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

    public final void loadTv() {

        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        JsonObject params = new JsonObject();
        params.addProperty("id", userId);
        // Ten items per page, which is five rows in the two-column grid.
        params.addProperty("first", 10);
        params.addProperty("after", endCursor);

        Retrofit retrofit = ApiClient.createRetrofit(this, "https://www.instagram.com/graphql/");
        // Without a Retrofit instance the spinner is hidden and no request is sent.
        if (retrofit == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        ApiInstData apiInterface = retrofit.create(ApiInstData.class);
        String query = "bc78b344a68ed16dd5d7f264681c4c76";
        Call <ApiResponse> apiResponseCall = apiInterface.loadTvAndPost(query, params);
        // The request runs asynchronously and reports back to onResponse or onFailure on this
        // activity.
        apiResponseCall.enqueue(this);

    }

    @Override
    public void onResponse(Call <ApiResponse> call, Response <ApiResponse> response) {

        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (isLoadingMore) {
            // Example while paging: 10 items plus a trailing entry is 11; index 10 is removed,
            // then 10 new edges make 20.
            posts.remove(posts.size() - 1);
            tvAdapter.notifyItemRemoved(posts.size());
        }

        try {
            // Unsuccessful or empty responses add nothing but still reach the empty-list check.
            if (response.isSuccessful() && response.body() != null) {

                // Reads the felix timeline instead of the owner timeline used for posts; a null in
                // the chain throws into the catch below.
                FelixTimeline felixTimeline = response.body().getData().getUser().getFelixTimeline();
                posts.addAll(felixTimeline.getEdges());
                hasNextPage = felixTimeline.getPageInfo().isHasNextPage();
                endCursor = felixTimeline.getPageInfo().getEndCursor();
            }
            if (posts.size() > 0) {
                if (!isLoadingMore) {
                    // Built only for a result that arrives while not paging, with "igtv" as the
                    // type passed to the adapter; later pages notify this same adapter.
                    tvAdapter = new IgtvAdapter(this, posts, username, "igtv");
                    recyclerView.setAdapter(tvAdapter);
                    isLoadingMore = false;
                    recyclerView.addOnScrollListener(new TvScrollListener(ActivityTV.this));
                } else {
                    tvAdapter.notifyDataSetChanged();
                    isLoadingMore = false;
                }
            } else if (!isLoadingMore) {
                noMediaText.setText("No IGTV Found");
                noMediaText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            if (!isLoadingMore) {
                try {
                    Toast.makeText(this, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            } else {
                // A paging response that throws still clears the flag so scrolling can ask again.
                tvAdapter.notifyDataSetChanged();
                isLoadingMore = false;
            }
        }
    }

    @Override
    public void onFailure(Call <ApiResponse> call, Throwable t) {
        t.printStackTrace();
        try {
            if (!isLoadingMore) {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            } else {
                // A paging failure removes the trailing entry and clears the flag so paging can
                // resume.
                posts.remove(posts.size() - 1);
                tvAdapter.notifyItemRemoved(posts.size());
                isLoadingMore = false;
            }
        } catch (Exception ignored) {
        }
    }
}
