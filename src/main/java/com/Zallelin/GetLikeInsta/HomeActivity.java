/*
 * Fetches the signed-in user's story tray and profile through two asynchronous Retrofit calls,
 * then shows the tray as a list. onCreate starts both requests when the device is online. The tray
 * reply arrives in this activity's own onResponse or onFailure, which sorts the list by the saved
 * "sorting" preference, flags rows found in the local fav table and builds a fresh
 * UserListAdapter. The profile reply updates or inserts an accounts row and fills the drawer
 * header. Each reply posts showContent half a second later, and the shared loadingDone flag makes
 * the list first appear on the second of those posts.
 */
package com.Zallelin.GetLikeInsta;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

import app.instagram.model.Reel;
import app.instagram.model.ReelTray;
import app.instagram.model.UserContainer;
import app.ui.AppDatabaseHelper;
import app.ui.ApiClient;
import app.ui.DismissDialogListener2;
import app.ui.OpenPhotoSaveListener2;
import app.ui.RetryClickListener;
import app.ui.SortDialogListener;
import app.ui.SortRadioListener;
import app.ui.UserListAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Callback<ReelTray> {

    /**
     * Static reference to the most recently created instance, assigned in onCreate; nothing in
     * this class resets it.
     */
    public static Activity currentActivity;
    public AppDatabaseHelper dbHelper;

    public DrawerLayout drawerLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public WrapContentLinLayManager layoutManager;

    public CardView cardView;
    public NavigationView navigationView;
    public RadioButton radioButton;
    public ImageView profileImage;
    public TextView usernameText;
    public CustomTextview refreshText;
    public RelativeLayout mainLayout;
    /**
     * Cache of the "sorting" preference, reread before each sort and before the sort dialog opens;
     * the values the code recognises are "", "recent", "oldest", "a to z" and "z to a".
     */
    public String sortOrder = "";
    public Cursor accountCursor;
    public Cursor favCursor;

    /**
     * Scratch flag for fetchProfile: set when an existing accounts row was updated so the insert
     * is skipped, then reset to false after each profile reply that has a body.
     */
    public boolean accountExists = false;
    /**
     * Reused across profile replies; each put overwrites the previous value, so the six columns
     * hold the latest profile.
     */
    public ContentValues accountValues = new ContentValues();

    /**
     * Counts empty or failed tray loads; the callbacks check it before incrementing to decide when
     * the no-story dialog appears.
     */
    public int retryCount = 0;

    /**
     * True for two seconds after a back press reaches the exit branch; a second press inside that
     * window may close the app.
     */
    public boolean backPressedOnce = false;
    /**
     * Gate for showContent: false until the first of the two loads reports, then true for the rest
     * of the activity's life.
     */
    public boolean loadingDone = false;

    public List<Reel> userList = new ArrayList<>();
    /**
     * Both scratch lists are rebuilt from userList so that index i holds the pk of
     * userList.get(i), letting indexOf map a user id back to its row.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<String> favouriteIds = new ArrayList<>();
    public UserListAdapter userListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        currentActivity = this;

        // Copy failures are only printed, so the screen still starts even if the database copy
        // fails.
        dbHelper = AppDatabaseHelper.getInstance(this);
        try {
            dbHelper.copyDatabaseFromAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshText = findViewById(R.id.txt_refresh);
        cardView = findViewById(R.id.card_view);
        cardView.setVisibility(View.VISIBLE);

        usernameText = findViewById(R.id.txt_username);
        profileImage = findViewById(R.id.img_user_profile);
        mainLayout = findViewById(R.id.activity_main);
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recycler_view_user_list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new WrapContentLinLayManager(this);
        recyclerView.setLayoutManager(layoutManager);
        cardView.setOnClickListener(new OpenPhotoSaveListener2(this));
        refreshText.setOnClickListener(new RetryClickListener(this));
        // The refresh text starts hidden and reappears when a load fails, comes back empty, or the
        // device is offline.
        refreshText.setVisibility(View.GONE);

        // loadingDone is reset before both requests so showContent reveals the list only after
        // both callbacks have run, each with a 500 ms delay.
        if (AppUtils.isOnline(HomeActivity.this)) {
            loadingDone = false;
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            fetchUserList();
            fetchProfile();
        } else {
            recyclerView.setVisibility(View.GONE);
            refreshText.setVisibility(View.VISIBLE);
            AppUtils.showToast(HomeActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state after the listener is attached.
        toggle.syncState();
    }

    /**
     * Two-call gate: the first call only flips loadingDone to true; the second and every later
     * call shows the list and hides the progress bar. For example, if the profile reply posts
     * first, its showContent sets the flag, and the tray reply's post reveals the list.
     */
    public void showContent() {
        if (loadingDone) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        loadingDone = true;
    }

    // Quotes a value for use as a literal in the raw queries below.
    private static String quoteForSql(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so ab'c
        // becomes 'ab''c'; a null yields the bare NULL keyword.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    // Code for loading data started from here

    public void fetchUserList() {
        String url = "https://i.instagram.com/api/v1/feed/";

        Retrofit retrofit = ApiClient.createRetrofit(this, url);

        // With no Retrofit instance no callback ever runs, so the progress bar is hidden here
        // directly instead of through showContent.
        if (retrofit == null) {
            progressBar.setVisibility(View.GONE);
            refreshText.setVisibility(View.VISIBLE);
            return;
        }
        ApiInstData service = retrofit.create(ApiInstData.class);

        Call<ReelTray> call = service.loadUserList();

        // enqueue runs the request in the background and Retrofit delivers the result on the main
        // thread to this activity's onResponse or onFailure.
        call.enqueue(this);
    }

    public void fetchProfile() {
        // The base URL embeds the stored "userid" preference, so the profile fetched is the one
        // saved under that key.
        String url = "https://i.instagram.com/api/v1/users/" + AppUtils.getPreference(HomeActivity.this, "userid") + "/";
        Retrofit retrofit = ApiClient.createRetrofit(this, url);
        // If no Retrofit is returned, the profile call is skipped and its half of the showContent
        // gate is never posted.
        if (retrofit != null) {
            ApiInstData service = retrofit.create(ApiInstData.class);
            Call<UserContainer> call = service.loadProPic();

            call.enqueue(new Callback<UserContainer>() {
                @Override
                public void onResponse(Call<UserContainer> call, Response<UserContainer> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String uid, username, fullname, dp;

                            uid = response.body().getUser().getPk();
                            username = response.body().getUser().getUsername();
                            fullname = response.body().getUser().getFullName();
                            dp = response.body().getUser().getProfilePicUrl();

                            // status is stored as the uid too, and the lookup below matches
                            // existing rows on that column.
                            accountValues.put("name", fullname);
                            accountValues.put("username", username);
                            accountValues.put("uid", uid);
                            accountValues.put("dp", dp);
                            accountValues.put("status", uid);
                            accountValues.put("sessionid", ApiClient.sessionId);

                            // Finds rows already stored for this user; the loop then compares each
                            // row's uid column before updating by id.
                            accountCursor = dbHelper.queryDatabase(
                                    "select * from accounts where status = " + quoteForSql(uid));

                            if (accountCursor != null && accountCursor.getCount() > 0) {

                                accountCursor.moveToFirst();
                                do {

                                    int id = accountCursor.getInt(accountCursor.getColumnIndex("id"));
                                    String rowUid = accountCursor.getString(accountCursor.getColumnIndex("uid"));

                                    // A match updates that row in place, closes the cursor and the
                                    // helper, and breaks out before moveToNext could touch the
                                    // closed cursor.
                                    if (rowUid.equals(uid)) {
                                        dbHelper.updateAccount(accountValues, id);
                                        accountExists = true;

                                        if (accountCursor != null && !accountCursor.isClosed()) {
                                            accountCursor.close();
                                        }

                                        if (dbHelper != null) {
                                            dbHelper.close();
                                        }
                                        break;
                                    }
                                } while (accountCursor.moveToNext());
                            }

                            // No matching row: a fresh accounts row is inserted with the same six
                            // values, through a writable handle stored on the helper.
                            if (!accountExists) {
                                dbHelper.db = dbHelper.getWritableDatabase();
                                dbHelper.db.insert("accounts", null, accountValues);
                                if (accountCursor != null && !accountCursor.isClosed()) {
                                    accountCursor.close();
                                }

                                if (dbHelper != null) {
                                    dbHelper.close();
                                }
                            }
                            // Reset so the next profile reply starts by assuming no row exists.
                            accountExists = false;

                            // The drawer's item listener is attached only here, so drawer items
                            // respond only after a successful profile reply with a body.
                            navigationView = findViewById(R.id.nav_view);
                            navigationView.setNavigationItemSelectedListener(HomeActivity.this);

                            View headerView = navigationView.getHeaderView(0);
                            ((TextView) headerView.findViewById(R.id.usernames)).setText(username);
                            ((TextView) headerView.findViewById(R.id.txt_fullname)).setText(fullname);
                            // Image-load exceptions are printed and swallowed so the name fields
                            // stay filled even when the picture cannot be loaded.
                            try {
                                Glide.with(HomeActivity.this).load(dp).into((ImageView) headerView.findViewById(R.id.imageView));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Posted whether or not the reply succeeded, so this call contributes its half
                    // of the showContent gate.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                        }
                    }, 500);
                }

                @Override
                public void onFailure(Call<UserContainer> call, Throwable t) {
                    // A failed request counts toward the two-call gate as well.
                    new Handler().postDelayed(HomeActivity.this::showContent, 500);
                }
            });
        }
    }

    /**
     * Both buttons only dismiss; the dialog carries no action of its own.
     */
    public void showNoStoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

        builder.setMessage("If the app can't find any story or suddenly stop working, please try to remove your account by long click on account, then re-login to check story in app (First Check in your Instagram App, if you have any story then do this steps, also check internet connection )");

        builder.setTitle("No Story Found");
        android.content.DialogInterface.OnClickListener clickListener = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        builder.setPositiveButton("Ok", clickListener);

        android.content.DialogInterface.OnClickListener clickLista = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        builder.setNegativeButton("Cancel", clickLista);

        // Any exception from show() is printed instead of crashing the screen.
        try {
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer is shut before navigating, so it is already closed when the user returns.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        switch (menuItem.getItemId()) {
            case R.id.action_insta_download:
                startActivity(new Intent(this, HomeActivityTwo.class));
                return true;
            case R.id.accounts:
                startActivity(new Intent(this, MultiAccountActivity.class));
                return true;
            case R.id.downloads:
                startActivity(new Intent(this, ActivityDownload.class));
                return true;
            case R.id.timeline:
                startActivity(new Intent(this, T_eight_TimelineAcitivity.class));
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                return true;
            case R.id.action_privacy:

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                startActivity(i);
                return true;
            case R.id.action_rate:
                // Rating stores "true" under dontshowagain, which stops onBackPressed from
                // counting launches.
                AppUtils.savePreference(this, "true", "dontshowagain");

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // Falls back to the web store page when no app handles the market: scheme.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                return true;
            case R.id.action_share:

                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String ShareSub = getString(R.string.app_name);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nDownload Instagram Story, Highlights, Profile Photo, Photo/Video/IGTV By Just One App\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            case R.id.favourite:
                Intent intent = new Intent(this, FavrouteActivity.class);
                // Request code 100 ties the favourites screen's result to onActivityResult.
                startActivityForResult(intent, 100);
                return true;
            case R.id.action_dp_download:

                Intent dpSearchIntent = new Intent(this, SearchActivity.class);
                dpSearchIntent.putExtra("isDp", true);
                startActivity(dpSearchIntent);
                return true;
            // Every item, including unknown ones, returns true, so the tapped item is shown as
            // selected.
            default:
                return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the favourites screen with RESULT_OK and data are handled; every user
        // id in the "ids" extra has its row's checked flag cleared.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> ids = data.getStringArrayListExtra("ids");
                if (ids.size() > 0) {

                    if (selectedIds.size() > 0) {
                        selectedIds.clear();
                    }

                    // selectedIds mirrors userList by index: pks [a, b, c] with ids [c] gives
                    // indexOf 2, so userList.get(2).checked becomes false; ids not in the list are
                    // skipped.
                    for (int j = 0; j < userList.size(); j++) {
                        selectedIds.add(userList.get(j).getUser().getPk());
                    }
                    for (int i = 0; i < ids.size(); i++) {
                        if (selectedIds.contains(ids.get(i))) {
                            userList.get(selectedIds.indexOf(ids.get(i))).checked = false;
                        }
                    }
                    // The adapter is refreshed only if a tray reply has already created it.
                    if (userListAdapter != null) {
                        userListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer closes first, then a visible profile image hides
        // mainLayout, and only otherwise does the double-press exit logic run.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (profileImage.isShown()) {
            mainLayout.setVisibility(View.GONE);
        } else {
            // Second press within two seconds. Unless dontshowagain is "true", each such press
            // adds 1 to launch_count in the STORYDOWNL preferences, and from a count of 5 on the
            // app does not exit: a stored 4 becomes 5, isOpen turns false and nothing closes.
            if (backPressedOnce) {
                boolean isOpen = true;

                if (!AppUtils.getPreference(this, "dontshowagain").equals("true")) {
                    SharedPreferences prfs = getSharedPreferences("STORYDOWNL", Context.MODE_PRIVATE);
                    long launch_count = prfs.getLong("launch_count", 0) + 1;
                    SharedPreferences.Editor editor = getSharedPreferences("STORYDOWNL", Context.MODE_PRIVATE).edit();
                    editor.putLong("launch_count", launch_count);
                    // commit writes synchronously, so the new count is stored before a possible
                    // finish.
                    editor.commit();

                    isOpen = launch_count >= 5 ? false : true;
                }

                if (isOpen) {
                    // finish closes this screen and the HOME intent then brings the launcher to
                    // the front.
                    finish();

                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                }
            }
            // These run on every press that reaches this branch, including one that exits; each
            // press sets the flag again and schedules its own reset 2000 ms later.
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // isDp false separates the toolbar search from the drawer's profile-picture
                // search, which passes true.
                searchIntent.putExtra("isDp", false);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                break;

            case R.id.action_sort:

                LayoutInflater inflater = getLayoutInflater();
                final View dialogLayout = inflater.inflate(R.layout.dailog_sorting, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogLayout);

                RadioGroup radioSort = dialogLayout.findViewById(R.id.radioSort);

                // The saved "sorting" value preselects the matching radio button; an unrecognised
                // value leaves none checked.
                sortOrder = AppUtils.getPreference(this, "sorting");
                if (sortOrder.equalsIgnoreCase("")) {
                    radioSort.check(R.id.radioDefault);
                } else if (sortOrder.equalsIgnoreCase("recent")) {
                    radioSort.check(R.id.radioNewest);
                } else if (sortOrder.equalsIgnoreCase("oldest")) {
                    radioSort.check(R.id.radioOldest);
                } else if (sortOrder.equalsIgnoreCase("a to z")) {
                    radioSort.check(R.id.radioaz);
                } else if (sortOrder.equalsIgnoreCase("z to a")) {
                    radioSort.check(R.id.radioza);
                }

                radioSort.setOnCheckedChangeListener(new SortRadioListener(this));

                builder.setTitle("Sort By");
                builder.setPositiveButton("Ok", new SortDialogListener(this));
                builder.setNegativeButton("Cancel", new DismissDialogListener2(this));
                try {
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Items not handled here go to the default handler; handled ones return true
                // below.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResponse(Call<ReelTray> call, Response<ReelTray> response) {

        // The previous tray is cleared first, so an unsuccessful reply leaves userList empty and a
        // later onFailure then counts as an empty load.
        if (userList.size() > 0)
            userList.clear();

        if (response.isSuccessful() && response.body() != null) {
            // userList now points to the reply's tray list; the sort and favourite marking below
            // change that list in place before the adapter wraps it.
            userList = response.body().getTray();

            // Errors from sorting or favourite marking are swallowed so the adapter is still built
            // with whatever order and marks were reached.
            try {
                sortUsers();
            } catch (Exception e) {
            }

            try {
                markFavourites();
            } catch (Exception e) {
            }

            // A new adapter replaces any previous one on each successful reply.
            userListAdapter = new UserListAdapter(this, userList, profileImage, mainLayout, usernameText, dbHelper, false);
            recyclerView.setAdapter(userListAdapter);

            if (userList.size() == 0) {
                refreshText.setVisibility(View.VISIBLE);
                // retryCount is checked before it grows: the first two empty or failed loads
                // (counts 0 and 1) only show the refresh text, while the third (count 2) and every
                // later one also open the no-story dialog.
                if (retryCount >= 2)
                    showNoStoryDialog();
                retryCount++;
            } else
                refreshText.setVisibility(View.GONE);
        } else {
            refreshText.setVisibility(View.VISIBLE);
            if (retryCount >= 2)
                showNoStoryDialog();
            retryCount++;
        }
        // Posted on every reply, successful or not, so the tray call always feeds the showContent
        // gate.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        }, 500);
    }

    @Override
    public void onFailure(Call<ReelTray> call, Throwable t) {
        // A failure only counts when the list is empty. It counts toward the two-call gate as
        // well.
        if (userList.size() == 0) {
            refreshText.setVisibility(View.VISIBLE);
            if (retryCount >= 2)
                showNoStoryDialog();
            retryCount++;
        }
        new Handler().postDelayed(this::showContent, 500);
    }

    /**
     * Marks users stored in the fav table for the current "userid" preference: each fav row's uid
     * is looked up through favouriteIds, and a hit sets checked to true and copies the row's id
     * column into seenTimestamp. For example, with pks [a, b] and a fav row with uid b and id 7,
     * userList.get(1) gets checked true and seenTimestamp 7.
     */
    public void markFavourites() {
        String status = AppUtils.getPreference(this, "userid");
        if (dbHelper != null) {
            favCursor = dbHelper.queryDatabase(
                    "select * from fav where status = " + quoteForSql(status));

            if (favCursor != null && favCursor.getCount() > 0) {
                favCursor.moveToFirst();
                if (favouriteIds.size() > 0)
                    favouriteIds.clear();

                for (int j = 0; j < userList.size(); j++) {
                    favouriteIds.add(userList.get(j).getUser().getPk());
                }

                // The cursor is advanced by hand after moveToFirst, one row per iteration, for
                // exactly getCount rows.
                for (int i = 0; i < favCursor.getCount(); i++) {
                    String fid = favCursor.getString(favCursor.getColumnIndex("uid"));
                    if (favouriteIds.contains(fid)) {
                        userList.get(favouriteIds.indexOf(fid)).checked = true;
                        userList.get(favouriteIds.indexOf(fid)).seenTimestamp = favCursor.getLong(favCursor.getColumnIndex("id"));
                    }
                    favCursor.moveToNext();
                }
                if (favCursor != null && !favCursor.isClosed()) {
                    favCursor.close();
                }
            } else if (favCursor != null) {
                favCursor.close();
            }
        }
    }

    /**
     * Sorts userList in place by the saved "sorting" preference, using the ranked position for ""
     * and latestReelMedia or usernames otherwise; any other value leaves the order as received.
     */
    public void sortUsers() {
        sortOrder = AppUtils.getPreference(this, "sorting");
        if (sortOrder.equalsIgnoreCase("")) {
            Collections.sort(userList, new Comparator<Reel>() {
                public int compare(Reel o1, Reel o2) {
                    return o1.getRankedPosition() - o2.getRankedPosition();
                }
            });
        } else if (sortOrder.equalsIgnoreCase("recent")) {
            Collections.sort(userList, new Comparator<Reel>() {
                public int compare(Reel o1, Reel o2) {
                    // Subtracting in reverse order puts larger values first: compare(100, 200)
                    // returns 100, so the reel at 200 sorts ahead.
                    return o2.getLatestReelMedia() - o1.getLatestReelMedia();
                }
            });
        } else if (sortOrder.equalsIgnoreCase("oldest")) {
            Collections.sort(userList, new Comparator<Reel>() {
                public int compare(Reel o1, Reel o2) {
                    return o1.getLatestReelMedia() - o2.getLatestReelMedia();
                }
            });
        } else if (sortOrder.equalsIgnoreCase("a to z")) {
            Collections.sort(userList, new Comparator<Reel>() {
                @Override
                public int compare(final Reel o1, final Reel o2) {
                    // String.compareTo orders by UTF-16 code units, so uppercase names sort before
                    // lowercase ones.
                    return o1.getUser().getUsername().compareTo(o2.getUser().getUsername());
                }
            });
        } else if (sortOrder.equalsIgnoreCase("z to a")) {
            Collections.sort(userList, new Comparator<Reel>() {
                @Override
                public int compare(final Reel o1, final Reel o2) {
                    return o2.getUser().getUsername().compareTo(o1.getUser().getUsername());
                }
            });
        }

        // Notifies the existing adapter; when called from onResponse this is still the previous
        // adapter, which is replaced right after.
        if (userListAdapter != null)
            userListAdapter.notifyDataSetChanged();
    }
}
