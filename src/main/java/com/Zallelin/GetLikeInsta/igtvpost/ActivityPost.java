/*
 * Shows one user's posts in a three-column grid, fetched page by page from a GraphQL endpoint with
 * Retrofit. onCreate reads the user name and id from the intent and starts the first request, with
 * the activity itself as the callback. Paging state lives in endCursor, hasNextPage and
 * isLoadingMore: each successful response appends edges to posts and stores the next cursor. A
 * PostScrollListener is given this activity after the first non-empty result. A first load shows a
 * spinner and a toast on error, while a paging load removes the trailing list entry instead.
 */
package com.Zallelin.GetLikeInsta.igtvpost;

import android.os.Bundle;
import android.util.Log;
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
import app.adapter.StoryAdapter2;
import app.ui.download.PostScrollListener;
import app.model.instagram.ApiResponse;
import app.model.instagram.EdgeNode;
import app.model.instagram.MediaTimeline;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityPost extends AppCompatActivity implements Callback <ApiResponse> {

    public RecyclerView recyclerView;
    public String logTag = "Activity_post";
    public ProgressBar progressBar;
    /**
     * endCursor starts empty, so the first request starts from the beginning; each successful
     * response replaces it with the cursor for the next page.
     */
    public String username, userId, endCursor = "";
    /**
     * Copied from each successful response's page info; a failed response leaves the previous
     * value.
     */
    public boolean hasNextPage = false;
    /**
     * While true, a request counts as a page fetch: no spinner is shown, and the response or
     * failure first removes the last entry of posts.
     */
    public boolean isLoadingMore = false;
    public StoryAdapter2 postsAdapter;
    public TextView noMediaText;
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
        // The title is null when the intent carried no extras, since username is then never set.
        getSupportActionBar().setTitle(username);

        recyclerView = findViewById(R.id.recycler_view_igtvpost);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        progressBar = findViewById(R.id.progressbar);
        noMediaText = findViewById(R.id.txt_nomedia);
        loadPosts();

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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void loadPosts() {

        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        JsonObject params = new JsonObject();
        params.addProperty("id", userId);
        // Asks for 18 items per page, which is six full rows in the three-column grid, starting
        // after endCursor.
        params.addProperty("first", 18);
        params.addProperty("after", endCursor);

        // createRetrofit can return null; then the spinner is hidden, no request is made, and
        // isLoadingMore keeps its value.
        Retrofit retrofit = ApiClient.createRetrofit(this, "https://www.instagram.com/graphql/");
        if (retrofit == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        ApiInstData apiInterface = retrofit.create( ApiInstData.class);
        String query = "e769aa130647d2354c40ea6a439bfc08";
        Call <ApiResponse> apiResponseCall = apiInterface.loadTvAndPost(query, params);
        // enqueue runs the request asynchronously; on Android Retrofit calls onResponse or
        // onFailure on the main thread, so views can be changed there.
        apiResponseCall.enqueue(this);

    }

    @Override
    public void onResponse(Call <ApiResponse> call, Response<ApiResponse> response) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (isLoadingMore) {
            // Example while paging: 18 posts plus one trailing entry makes 19; index 18 is removed
            // and reported, then 18 new edges bring the list to 36.
            posts.remove(posts.size() - 1);
            postsAdapter.notifyItemRemoved(posts.size());
        }

        try {
            // A non-2xx status or empty body adds nothing but still reaches the size check below.
            if (response.isSuccessful() && response.body() != null) {

                // A null anywhere along this getter chain throws and is handled by the catch
                // block.
                MediaTimeline mediaTimeline = response.body().getData().getUser().getOwnerTimeline();
                posts.addAll(mediaTimeline.getEdges());
                hasNextPage = mediaTimeline.getPageInfo().isHasNextPage();
                endCursor = mediaTimeline.getPageInfo().getEndCursor();
            }
            if (posts.size() > 0) {
                if (!isLoadingMore) {
                    // Created when results arrive while not paging; later pages only notify this
                    // adapter, so the scroll listener is added once.
                    postsAdapter = new StoryAdapter2(this, posts, username, "post");
                    recyclerView.setAdapter(postsAdapter);
                    isLoadingMore = false;
                    recyclerView.addOnScrollListener(new PostScrollListener(ActivityPost.this));
                } else {
                    postsAdapter.notifyDataSetChanged();
                    isLoadingMore = false;
                }
            } else if (!isLoadingMore) {
                noMediaText.setText("No Post Found");
                noMediaText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            if (!isLoadingMore) {
                try {
                    Toast.makeText(this, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // While paging, a response that throws still clears the flag so another page can
                // be requested.
                postsAdapter.notifyDataSetChanged();
                isLoadingMore = false;
            }
        }

    }

    @Override
    public void onFailure(Call <ApiResponse> call, Throwable t) {
        Log.e(logTag, "onFailure" + t);
        t.printStackTrace();
        try {
            if (!isLoadingMore) {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            } else {
                // During paging a failure removes the trailing entry, reported at its former index,
                // and lets the scroll listener ask again.
                posts.remove(posts.size() - 1);
                postsAdapter.notifyItemRemoved(posts.size());
                isLoadingMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
