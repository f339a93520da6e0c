/*
 * Looks up users by name through the user search endpoint and shows them with UserListAdapter2.
 * Both the search label and the keyboard's search action call searchUsers, which validates the
 * text, checks connectivity and enqueues the request. Its main-thread callback replaces the shared
 * users list, marks favourites and refreshes the adapter. markFavourites reads fav through the
 * writable database stored on the helper in onCreate, so onCreate must run first.
 */
package com.Zallelin.GetLikeInsta;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UserListAdapter2;
import app.instagram.model.User;
import app.instagram.model.UsersResponse;
import app.ui.ApiClient;
import app.ui.AppDatabaseHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Searches users by name. With the extra isDp a result opens its HD profile picture; otherwise it
 * opens the user's stories, and the avatar zooms and the heart toggles the favourite.
 */
public class SearchActivity extends AppCompatActivity {

    public boolean isDp;
    public AppDatabaseHelper dbHelper;
    public EditText searchEdit;
    public TextView searchText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public RelativeLayout mainLayout;
    public ImageView profileImage;
    public TextView usernameText;
    public List<User> users = new ArrayList<>();
    public UserListAdapter2 userListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // A missing extra defaults to false, which selects the stories mode.
        isDp = getIntent().getBooleanExtra("isDp", false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(isDp ? R.string.search_dp_title : R.string.search_title));

        searchEdit = findViewById(R.id.edt_search);
        searchText = findViewById(R.id.txt_search);
        recyclerView = findViewById(R.id.recycler_view_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressbar);
        emptyText = findViewById(R.id.txt_nomedia);
        mainLayout = findViewById(R.id.activity_main);
        profileImage = findViewById(R.id.img_user_profile);
        usernameText = findViewById(R.id.txt_username);

        dbHelper = AppDatabaseHelper.getInstance(this);
        // Kept on the helper so the adapter's favourite delete runs on this same database.
        dbHelper.db = dbHelper.getWritableDatabase();

        // users is passed by reference. searchUsers changes that same list and notifies the
        // adapter instead of building a new list.
        userListAdapter = new UserListAdapter2(this, users, profileImage, mainLayout, usernameText, dbHelper, isDp);
        recyclerView.setAdapter(userListAdapter);

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchUsers();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other IME actions return false so their
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs the search for the typed text: an empty text sets an error on the field, offline shows
     * the no_internet toast, and an empty result shows "No User Found".
     */
    public void searchUsers() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so it closes even when the query is rejected.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

        // Trimmed, so text of only spaces counts as empty, and the trimmed text is what gets sent
        // as q.
        String query = searchEdit.getText().toString().trim();
        if (query.equals("")) {
            searchEdit.setError(getString(R.string.search_empty_query));
            return;
        }
        if (!AppUtils.isOnline(this)) {
            AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
            return;
        }

        // When createRetrofit returns null, the method ends silently: no progress bar and no
        // toast.
        Retrofit retrofit = ApiClient.createRetrofit(this, "https://i.instagram.com/api/v1/users/");
        if (retrofit != null) {
            // The previous empty message is hidden before the request so it does not stay up while
            // loading.
            emptyText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            Call<UsersResponse> call = retrofit.create(ApiInstData.class).searchUsers(query);
            call.enqueue(new Callback<UsersResponse>() {
                @Override
                public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                    // The progress bar is hidden on every outcome, in both this callback and
                    // onFailure.
                    progressBar.setVisibility(View.GONE);
                    // On an HTTP error the previous results stay on screen unchanged.
                    if (!response.isSuccessful()) {
                        AppUtils.showToast(SearchActivity.this, getString(R.string.try_again), Toast.LENGTH_LONG);
                        return;
                    }
                    // Cleared only after a successful response. A null body or null users list
                    // leaves the list empty, which then shows the no-user message.
                    users.clear();
                    if (response.body() != null && response.body().getUsers() != null) {
                        users.addAll(response.body().getUsers());
                    }
                    // Must run after the new users are added and before the notify call, so each
                    // heart is drawn with the right state.
                    markFavourites();
                    userListAdapter.notifyDataSetChanged();

                    if (users.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.search_no_user));
                    }
                }

                @Override
                public void onFailure(Call<UsersResponse> call, Throwable t) {
                    // Network errors and body conversion failures both end up here, and earlier
                    // results stay on screen.
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showToast(SearchActivity.this, getString(R.string.try_again), Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Checks the users already in fav for the stored "userid", keeping the fav row id in timestamp,
     * which the heart's delete matches.
     */
    public void markFavourites() {
        // Maps each uid to its fav row id. If a uid appears twice, the row read last wins.
        HashMap<String, Long> favRows = new HashMap<>();
        // Read again on every search, so the hearts reflect favourites changed on other screens.
        Cursor favCursor = dbHelper.db.rawQuery("select * from fav where status = ?",
                new String[]{AppUtils.getPreference(this, "userid")});
        if (favCursor.moveToFirst()) {
            do {
                favRows.put(favCursor.getString(favCursor.getColumnIndex("uid")),
                        favCursor.getLong(favCursor.getColumnIndex("id")));
            } while (favCursor.moveToNext());
        }
        favCursor.close();

        // Example: fav holds uid "42" with row id 7, and a result's getPk equals "42". That user
        // gets checked true and timestamp 7; users without a match keep whatever values they
        // already had.
        for (User user : users) {
            if (favRows.containsKey(user.getPk())) {
                user.checked = true;
                user.timestamp = favRows.get(user.getPk());
            }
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

    @Override
    public void onBackPressed() {
        // An open zoom overlay is closed first.
        if (profileImage.isShown()) {
            // Hiding the overlay container consumes this back press, so the activity stays open.
            mainLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so this right-side animation
        // replaces the default exit.
        overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
    }
}
