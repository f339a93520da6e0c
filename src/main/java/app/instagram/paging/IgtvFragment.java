/*
 * Shows a user's IGTV entries in a two-column grid and fetches them page by page from a GraphQL
 * endpoint through Retrofit. onCreateView reads the user from the arguments and calls loadPage,
 * which sends the saved cursor; Retrofit then calls onResponse or onFailure on this same fragment.
 * The first good response creates the adapter and attaches IgtvScrollListener. Near the end of the
 * list, that listener sets loadingMore, appends a null loading row and calls loadPage again. The
 * callbacks remove that row, append the new edges, update hasNextPage and cursor, and clear
 * loadingMore, so only one later-page request runs at a time.
 */
package app.instagram.paging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.ApiInstData;
import com.Zallelin.GetLikeInsta.R;
import com.google.gson.JsonObject;

import app.adapter.IgtvAdapter;
import app.model.instagram.ApiResponse;
import app.model.instagram.EdgeNode;
import app.model.instagram.FelixTimeline;
import app.ui.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IgtvFragment extends Fragment implements Callback<ApiResponse> {

    public RecyclerView recyclerView;
    public IgtvAdapter adapter;
    public ProgressBar progressBar;
    public String username, userId;
    /**
     * End cursor of the last page received. The first request sends an empty string, and each
     * successful response replaces it.
     */
    public String cursor = "";
    /**
     * Taken from each response's page info; while it is false the scroll listener returns at once
     * and asks for no further page.
     */
    public boolean hasNextPage = false;
    /**
     * True from the moment a later page is requested until its callback handles it. It tells the
     * callbacks to remove the trailing null row, and it keeps the progress bar hidden for later
     * pages.
     */
    public boolean loadingMore = false;
    /**
     * The adapter is given this same list. During a later load, its last element is the null
     * loading row.
     */
    public List<EdgeNode> items = new ArrayList<>();
    public TextView emptyText;

    /**
     * Sends the variables id, first=10 and after=cursor with the fixed query id; the result
     * arrives later in onResponse or onFailure. The progress bar appears only for the first page,
     * because later pages show the loading row in the grid instead.
     */
    public final void loadPage() {
        if (!loadingMore)
            progressBar.setVisibility(View.VISIBLE);
        JsonObject variables = new JsonObject();
        variables.addProperty("id", userId);
        variables.addProperty("first", 10);
        variables.addProperty("after", cursor);
        final Retrofit instagramRetrofit = ApiClient.createRetrofit(getActivity(), "https://www.instagram.com/graphql/");

        // Without a Retrofit instance nothing is sent, so the spinner is hidden here and no
        // callback will follow.
        if (instagramRetrofit == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        ApiInstData graphQlAPIService = instagramRetrofit.create(ApiInstData.class);
        Call<ApiResponse> tvAndPostCall = graphQlAPIService.loadTvAndPost("bc78b344a68ed16dd5d7f264681c4c76", variables);
        tvAndPostCall.enqueue(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_igtv, container, false);

        // The arguments are read before loadPage because the request needs userId; without
        // arguments, userId and username stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            username = arguments.getString("username");
            userId = arguments.getString("userid");
        }

        recyclerView = view.findViewById(R.id.recycler_view_igtvpost);
        recyclerView.setHasFixedSize(true);
        // The grid has two columns. The scroll listener casts this manager to LinearLayoutManager,
        // which GridLayoutManager extends.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        progressBar = view.findViewById(R.id.progressbar);
        emptyText = view.findViewById(R.id.txt_nomedia);
        loadPage();
        return view;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // For a later page, the null loading row appended by the scroll listener is dropped first,
        // so the new edges follow the last real item.
        if (loadingMore) {
            items.remove(items.size() - 1);
            adapter.notifyItemRemoved(items.size());
        }
        try {
            // An unsuccessful or empty body leaves items, cursor and hasNextPage as they were. A
            // missing level in the getter chain throws and is handled by the catch below.
            if (response.isSuccessful() && response.body() != null) {
                ApiResponse schema = response.body();
                FelixTimeline timeline = schema.getData().getUser().getFelixTimeline();
                items.addAll(timeline.getEdges());
                hasNextPage = timeline.getPageInfo().isHasNextPage();
                cursor = timeline.getPageInfo().getEndCursor();
            }
            // Only the first page reaches the branch that creates the adapter over the shared list
            // and attaches the scroll listener; a later page just refreshes the adapter.
            if (items.size() > 0) {
                if (!loadingMore) {
                    adapter = new IgtvAdapter(getActivity(), items, username, "igtv");
                    recyclerView.setAdapter(adapter);
                    loadingMore = false;
                    recyclerView.addOnScrollListener(new IgtvScrollListener(this));
                } else {
                    adapter.notifyDataSetChanged();
                    loadingMore = false;
                }
            } else {
                // Only a first page that returns nothing shows the "No IGTV Found" text.
                if (!loadingMore) {
                    emptyText.setText("No IGTV Found");
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // On an error, the first page shows a toast. A later page refreshes the adapter and
            // clears loadingMore, so scrolling can ask again.
            if (!loadingMore) {
                // The toast call is wrapped so that any failure while showing it is only printed.
                try {
                    Toast.makeText(getActivity(), "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                } catch (Exception toastError) {
                    toastError.printStackTrace();
                }
            } else {
                adapter.notifyDataSetChanged();
                loadingMore = false;
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        t.printStackTrace();
        try {
            // A failed first page reveals the grid, hides the spinner, shows a toast and stops;
            // the loading row exists only for later pages.
            if (!loadingMore) {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            // A failed later page removes the placeholder and lets the scroll listener ask again.
            // The items and cursor stay as they were.
            items.remove(items.size() - 1);
            adapter.notifyItemRemoved(items.size());
            loadingMore = false;
        } catch (Exception e) {
        }
    }
}
