/*
 * Runs the app's main download screen. On creation it restores the bundled database and fetches
 * the signed-in profile over Retrofit when online. It then wires the toolbar drawer, the ad
 * banner, the download-complete receiver and the input views, and fills a grid of recent visits
 * from the database. A shared-text intent pre-fills the link box, while a "close" extra and the
 * stored "service" flag set the service switch. Back presses and the downloads entries go through
 * showInterstitialThen, which stores an action code and runs it once the interstitial finishes.
 * startDownload hands files to the system DownloadManager, whose completion broadcast the receiver
 * turns into a Snackbar.
 */
package com.Zallelin.GetLikeInsta;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityDownload;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import app.ui.ApiClient;
import app.ui.AppDatabaseHelper;
import app.ui.CancelDialogListener;
import app.ui.ContinueDialogListener;
import app.ui.CopyCaptionListener;
import app.ui.DialogDismissOnClickListener;
import app.ui.DownloadNavigationListener;
import app.ui.HomeDialogDismissListener;
import app.ui.HomeRefreshClickListener;
import app.ui.HomeStartRunnable;
import app.ui.HomeSubmitClickListener;
import app.ui.PackageShareClickListener;
import app.ui.PasteCaptionListener;
import app.ui.RateUsListener;
import app.ui.ServiceToggleListener;
import app.ui.VisitListener;
import app.adapter.VisitAdapter;
import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdLoader;
import app.instagram.model.Reel;
import app.instagram.model.UserContainer;
import app.instagram.model.VisitItem;
import app.util.AppUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeActivityTwo extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Hidden at the start of onCreate and shown only when the device is offline at launch; its
     * clicks go to a HomeRefreshClickListener built with this activity.
     */
    public CustomTextview refreshText;
    public DrawerLayout drawerLayout;

    public LinearLayout nativeAdLayout;
    public NavigationView navigationView;
    /**
     * Holds the promoted-app dialog built in loadProfile's delayed runnable. Being static, it is
     * shared by every instance of this activity and keeps whichever dialog was created last.
     */
    public static AlertDialog adDialog;
    /**
     * Opened in the profile callback over the accounts rows whose status matches the fetched user
     * id. It is closed on both the update path and the insert path.
     */
    public Cursor accountCursor;
    /**
     * Reused across responses: each successful profile response overwrites the same six keys
     * before the row is updated or inserted.
     */
    public ContentValues accountValues = new ContentValues();
    /**
     * Set true when a stored account row is updated, so the insert branch is skipped. It is reset
     * to false at the end of every response, so the next response starts fresh.
     */
    public boolean accountExists = false;
    public AppDatabaseHelper dbHelper;
    public RecyclerView freqVisitRecycler;
    public ProgressDialog progressDialog;
    /**
     * Gates the promoted-app dialog, which appears only when this list is non-empty.
     * onActivityResult also indexes it in step with itemIds.
     */
    public List<Reel> accountItems = new ArrayList<>();
    /**
     * Rebuilt from the user pk of each item in accountItems, so a position found here with indexOf
     * is the same position in accountItems.
     */
    public List<String> itemIds = new ArrayList<>();
    public TextView captionText, copyText, downloadText, pasteText;
    public EditText linkEdit;
    public RelativeLayout thumbLayout;
    public ImageView thumbImage, videoImage;
    public CardView captionCard, freqVisitCard;
    public SwitchCompat serviceSwitch;
    public Intent serviceIntent;
    public String postUrl;
    /**
     * Media URLs of the post last fetched from a pasted link; the link callback fills them.
     */
    public String videoUrl, photoUrl;
    public String postCaption;
    public String postTitle;
    /**
     * Action code read when the interstitial finishes: 12 opens the exit dialog and 14 opens
     * ActivityDownload; any other value does nothing.
     */
    public int pendingAction;
    public String logTag = "_home_activity_two_";
    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE and unregistered in onDestroy. It does
     * not check the download id, so any completed download broadcast shows the Snackbar.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.coordinator), "Download Completed", Snackbar.LENGTH_LONG);
            // The VIEW action reuses the same listener class that the thumbnail layout gets in
            // onCreate.
            snackbar.setAction("VIEW", new DownloadNavigationListener(HomeActivityTwo.this));
            snackbar.setActionTextColor(getResources().getColor(R.color.clr_orange));
            // The Snackbar's message view is found by the material library's snackbar_text id and
            // cast to TextView so its colour can be changed.
            View sbView = snackbar.getView().findViewById(R.id.snackbar_text);
            ((TextView) sbView).setTextColor(getResources().getColor(R.color.clr_white));
            snackbar.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_two);

        // The shared helper instance is used only for the asset copy below; dbHelper is reassigned
        // later in this method.
        dbHelper = AppDatabaseHelper.getInstance(this);

        // A failed copy is only printed. The activity carries on, and later queries run against
        // whatever database the helper then opens.
        try {
            dbHelper.copyDatabaseFromAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshText = findViewById(R.id.txt_refresh);

        nativeAdLayout = findViewById(R.id.ll_ad_native);

        // The listener is attached before the view is hidden, so it is ready as soon as the
        // offline branch shows the text.
        refreshText.setOnClickListener(new HomeRefreshClickListener(this));
        refreshText.setVisibility(View.GONE);

        // The profile request runs only when online. Offline, the retry text and a long toast
        // replace it, and the drawer header stays unfilled.
        if (AppUtils.isOnline(this)) {
            loadProfile();
        } else {
            refreshText.setVisibility(View.VISIBLE);
            AppUtils.showToast(this, getString(R.string.no_internet), Toast.LENGTH_LONG);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle links the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        new NativeAdLoader().showBanner(this, nativeAdLayout, 2);

        // Registration here is paired with unregisterReceiver in onDestroy; without that pairing
        // the receiver would outlive the activity.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);

        // From here on, dbHelper refers to this new helper rather than the instance copyDatabaseFromAssets
        // ran on. loadProfile and loadFrequentVisits both use this one.
        dbHelper = new AppDatabaseHelper(this);

        freqVisitRecycler = findViewById(R.id.rv_frequent_visit);
        linkEdit = findViewById(R.id.edtLink);
        downloadText = findViewById(R.id.txt_download);
        pasteText = findViewById(R.id.txt_paste);
        serviceSwitch = findViewById(R.id.switchButton);
        thumbImage = findViewById(R.id.imgThumb);
        captionText = findViewById(R.id.txtCaption);
        copyText = findViewById(R.id.txtCopy);
        thumbLayout = findViewById(R.id.relThumb);
        videoImage = findViewById(R.id.img_video);
        captionCard = findViewById(R.id.cardCaption);
        freqVisitCard = findViewById(R.id.cv_freq_visit);

        // Kept in a field so the "close" extra below can stop the same service class.
        serviceIntent = new Intent(this, PhotoVidService.class);

        Bundle bundle = getIntent().getExtras();

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only a plain-text ACTION_SEND pre-fills the link box; other intents leave it empty.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                // Blank or whitespace-only text is ignored. Otherwise the extra is read again and
                // set untrimmed.
                if (sharedText != null && !sharedText.trim().equals("")) {
                    linkEdit.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
                }
            }
        }

        // A "close" extra turns the switch off, saves false under "service" and stops the service.
        // This happens before the preference read below, so the stored value is already false when
        // it is read.
        if (bundle != null) {
            if (bundle.getBoolean("close")) {
                serviceSwitch.setChecked(false);
                if (serviceIntent != null) {
                    AppUtils.savePreference(this, false, "service");
                    serviceSwitch.setChecked(false);
                    stopService(serviceIntent);
                }
            }
        }

        // A missing "service" key counts as off.
        SharedPreferences prefs = getSharedPreferences("STORYDOWNL", Context.MODE_PRIVATE);
        // The switch is set here, before its listener is attached, so restoring the saved state
        // does not trigger ServiceToggleListener.
        if (prefs.getBoolean("service", false)) {
            serviceSwitch.setChecked(true);
        } else {
            serviceSwitch.setChecked(false);
        }

        // Attached only after every programmatic setChecked call above, so only later changes
        // reach the listener.
        serviceSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));

        downloadText.setOnClickListener(new HomeSubmitClickListener(this));
        pasteText.setOnClickListener(new PasteCaptionListener(this));
        copyText.setOnClickListener(new CopyCaptionListener(this));
        thumbLayout.setOnClickListener(new DownloadNavigationListener(this));

        // Runs last because it needs freqVisitCard and freqVisitRecycler found above, and it
        // queries through the reassigned dbHelper.
        loadFrequentVisits();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.insta_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PackageManager packageManager;
        Intent launchIntentForPackage;
        // Every branch, including unknown ids, falls through to return true, so the menu item is
        // always reported as handled.
        switch (item.getItemId()) {
            case R.id.action_inst:
                try {
                    packageManager = getPackageManager();
                    // getLaunchIntentForPackage returns null when the package is absent, and then
                    // nothing happens. The toast appears only if the lookup or launch throws.
                    launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.instagram.android");
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(launchIntentForPackage);
                    }
                } catch (Exception e) {
                    AppUtils.showToast(this, "Instagram not installed", Toast.LENGTH_LONG);
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_downloads:
                // Code 14 opens the downloads screen after the interstitial finishes.
                showInterstitialThen(14);
                break;
            case R.id.action_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // The "isDp" extra is false for the post search here. The drawer's profile-picture
                // entry sends true to the same activity.
                searchIntent.putExtra("isDp", false);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering undoes the registration in onCreate. The progress dialog is dismissed so
        // no window stays attached to a destroyed activity.
        unregisterReceiver(downloadReceiver);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so the first back press never leaves the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Code 12 shows the exit dialog after the interstitial. super.onBackPressed is not
            // called here; callSuperBackPressed exposes it to other classes.
            showInterstitialThen(12);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer is closed before any branch runs, and every branch returns true.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        switch (menuItem.getItemId()) {
            case R.id.nav_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("isDp", false);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                return true;
            case R.id.nav_profiles:
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                return true;
            case R.id.nav_help:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dailog_how_to, null);
                builder.setView(dialogView);
                builder.setTitle("How To Download");
                HomeDialogDismissListener listener = new HomeDialogDismissListener(this);
                builder.setPositiveButton("Ok", listener);

                try {
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_share:
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                    String shareMessage = "\nDownload Instagram Story, Highlights, Profile Photo, Photo/Video/IGTV By Just One App\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();

                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.accounts:
                Intent accountIn = new Intent(this, MultiAccountActivity.class);
                startActivity(accountIn);
                return true;
            case R.id.action_rate:
                // "dontshowagain" is saved as "true" before the store opens, for every tap on this
                // entry.
                AppUtils.savePreference(this, "true", "dontshowagain");
                openPlayStore(getPackageName(), this);
                return true;
            case R.id.action_privacy:
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://apps-publisher.example/privacy-policy/"));
                startActivity(i);
                return true;
            case R.id.timeline:
                startActivity(new Intent(this, T_eight_TimelineAcitivity.class));
                overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                return true;
            case R.id.downloads:
                showInterstitialThen(14);
                return true;
            case R.id.action_dp_download:
                Intent dpSearchIntent = new Intent(this, SearchActivity.class);
                dpSearchIntent.putExtra("isDp", true);
                startActivity(dpSearchIntent);
                return true;
            case R.id.action_insta_download:
                // Starts a new instance of this same activity on top of the current one.
                startActivity(new Intent(this, HomeActivityTwo.class));
                return true;
            case R.id.favourite:
                Intent favouriteIntent = new Intent(this, FavrouteActivity.class);
                // Request code 100 is the one onActivityResult checks to uncheck favourite items.
                startActivityForResult(favouriteIntent, 100);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Queues the file with the system DownloadManager; completion is reported later through
     * downloadReceiver. For example, fileName "clip" with ext ".mp4" is saved as clip.mp4 in the
     * public Downloads folder. The id returned by enqueue is not kept.
     */
    public void startDownload(String downloadUrl, String fileName, String description, String ext) {
        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Both Wi-Fi and mobile data may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The notification stays visible while downloading and after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle(description);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ext);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    public void loadProfile() {
        // The base URL embeds the stored "userid" preference. If createRetrofit returns null, no
        // request is made and the header is never filled.
        Retrofit retrofit = ApiClient.createRetrofit(this, "https://i.instagram.com/api/v1/users/" + AppUtils.getPreference(this, "userid") + "/");
        if (retrofit != null) {
            ApiInstData api = retrofit.create(ApiInstData.class);

            Call<UserContainer> call = api.loadProPic();
            // The call runs asynchronously. Retrofit delivers the callbacks on the Android main
            // thread, which is why they can touch views directly.
            call.enqueue(new Callback<UserContainer>() {
                @Override
                public void onResponse(Call<UserContainer> call, Response<UserContainer> response) {
                    // A failed status or an empty body skips both the database write and the
                    // header fill, but the promoted-app check below still runs.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String id = response.body().getUser().getPk();
                            String username = response.body().getUser().getUsername();
                            String fullName = response.body().getUser().getFullName();
                            String profilePic = response.body().getUser().getProfilePicUrl();

                            accountValues.put("name", fullName);
                            accountValues.put("username", username);
                            accountValues.put("uid", id);
                            accountValues.put("dp", profilePic);
                            // The status column gets the same user pk as uid, and the lookup below
                            // matches on status.
                            accountValues.put("status", id);
                            accountValues.put("sessionid", ApiClient.sessionId);

                            String query = "select * from accounts where status = ?";

                            accountCursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{id});

                            // Update the stored account if it already exists
                            if (accountCursor != null && accountCursor.getCount() > 0) {
                                accountCursor.moveToFirst();
                                do {
                                    int rowId = accountCursor.getInt(accountCursor.getColumnIndex("id"));
                                    String uid = accountCursor.getString(accountCursor.getColumnIndex("uid"));
                                    // The first row whose uid equals the fetched pk is updated;
                                    // the cursor and helper are then closed and the loop ends.
                                    if (uid.equals(id)) {
                                        dbHelper.updateAccount(accountValues, rowId);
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

                            // No matching row was found, for example on the first login with this
                            // account, so the values are inserted as a new row through the
                            // writable database.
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
                            // Reset so that the next response decides between update and insert
                            // afresh.
                            accountExists = false;

                            // The drawer header is filled only after a successful response with
                            // a body; onCreate has already routed the drawer's taps.
                            View headerView = navigationView.getHeaderView(0);

                            TextView usernameText = headerView
                                    .findViewById(R.id.usernames);
                            TextView nameText = headerView
                                    .findViewById(R.id.txt_fullname);
                            ImageView proImage = headerView
                                    .findViewById(R.id.imageView);

                            usernameText.setText(username);
                            nameText.setText(fullName);
                            try {
                                Glide.with(HomeActivityTwo.this)
                                        .load(profilePic)
                                        .into(proImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Shows the promoted app dialog once when that app is not installed
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (accountItems.size() > 0) {
                                if (AppUtils.getPreference(HomeActivityTwo.this, "ad").equalsIgnoreCase("0")) {
                                    String appPackage = AppUtils.getPreference(HomeActivityTwo.this, "package_name");

                                    boolean installed = false;

                                    PackageManager pm = HomeActivityTwo.this.getPackageManager();
                                    try {
                                        // getPackageInfo throws NameNotFoundException when the
                                        // package is not installed, which leaves installed false.
                                        pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
                                        installed = true;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        installed = false;
                                    }

                                    if (!installed) {
                                        // Overwriting "ad" with a value other than "0" makes the
                                        // check above fail on later responses, so the dialog is
                                        // shown once.
                                        AppUtils.savePreference(HomeActivityTwo.this, "9", "ad");

                                        LayoutInflater factory = LayoutInflater.from(HomeActivityTwo.this);
                                        final View deleteDialogView = factory.inflate(R.layout.my_ad, null);

                                        AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(HomeActivityTwo.this);
                                        alertdialogBuilder.setView(deleteDialogView);
                                        adDialog = alertdialogBuilder.create();
                                        // Not cancelable, so back presses and outside taps leave
                                        // it open; only the views wired below respond.
                                        adDialog.setCancelable(false);
                                        adDialog.show();

                                        AppCompatImageView appIcon = deleteDialogView
                                                .findViewById(R.id.imgAppIcon);
                                        Glide.with(HomeActivityTwo.this)
                                                .load(AppUtils.getPreference(HomeActivityTwo.this, "appicon"))
                                                .into(appIcon);

                                        AppCompatImageView coverImage = deleteDialogView
                                                .findViewById(R.id.sticker_preview);
                                        Glide.with(HomeActivityTwo.this)
                                                .load(AppUtils.getPreference(HomeActivityTwo.this, "coverimage"))
                                                .into(coverImage);

                                        AppCompatTextView appTitle = deleteDialogView
                                                .findViewById(R.id.appTitle);

                                        appTitle.setText(AppUtils.getPreference(HomeActivityTwo.this, "apptitle"));

                                        AppCompatTextView appdesc = deleteDialogView
                                                .findViewById(R.id.appDesc);

                                        appdesc.setText(AppUtils.getPreference(HomeActivityTwo.this, "appdescription"));

                                        View install = deleteDialogView
                                                .findViewById(R.id.install);

                                        install.setOnClickListener(new PackageShareClickListener(HomeActivityTwo.this));

                                        View btnClose = deleteDialogView
                                                .findViewById(R.id.btn_close);

                                        btnClose.setOnClickListener(new DialogDismissOnClickListener());
                                    }
                                }
                            }
                        }
                    }, 500);
                }

                @Override
                public void onFailure(Call<UserContainer> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Returns the last path segment of the URL, without any query. For example, a URL whose path
     * is /v/abc.mp4 yields abc.mp4. A malformed URL yields the current time in milliseconds plus
     * ".mp4".
     */
    public String getVideoFileName(String url) {
        String fileName = "";
        try {
            URL aURL = new URL(url);
            File file = new File(aURL.getPath());
            fileName = file.getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileName = System.currentTimeMillis() + ".mp4";
        }
        return fileName;
    }

    public static void openPlayStore(String packageName, Activity activity) {
        final Uri marketUri = Uri.parse("market://details?id=" + packageName);
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // The flags open the store as a separate task document and keep it out of this task's
        // history.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Same path-segment extraction as getVideoFileName; only the fallback suffix is ".png".
     */
    public String getImageFileName(String url) {
        String fileName = "";
        try {
            URL aURL = new URL(url);
            File file = new File(aURL.getPath());
            fileName = file.getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileName = System.currentTimeMillis() + ".png";
        }
        return fileName;
    }

    /**
     * Runs the framework's own back handling, which onBackPressed above replaces with the
     * interstitial flow. Any exception is only logged.
     */
    public void callSuperBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Log.d(logTag, "onSuperBackPressed: " + e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for request code 100, sent by the favourite entry in the drawer,
        // and only with RESULT_OK and data present.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<String> selectedIds = data.getStringArrayListExtra("ids");
                    if (selectedIds.size() > 0) {
                        // itemIds is rebuilt from accountItems so that its positions line up with
                        // accountItems.
                        if (itemIds.size() > 0) {
                            itemIds.clear();
                        }
                        for (int i = 0; i < accountItems.size(); i++) {
                            itemIds.add(accountItems.get(i).getUser().getPk());
                        }

                        // Uncheck the items whose ids were returned
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (itemIds.contains(selectedIds.get(i))) {
                                int position = itemIds.indexOf(selectedIds.get(i));
                                accountItems.get(position).checked = false;
                            }
                        }
                    }
                }
            }
        }
    }

    public void loadFrequentVisits() {
        // Takes the 12 rows with the highest id, newest first; in the 4-column grid below that is
        // at most 3 rows.
        String query = "select * from frequent_visit ORDER BY id desc limit 12";
        Cursor cursor = dbHelper.queryDatabase(query);

        Log.d(logTag, "SetFreqVisit: ");
        try {
            // With no rows, or on any exception while reading, the whole card is hidden instead of
            // showing an empty grid.
            if (cursor != null && cursor.getCount() > 0) {
                freqVisitCard.setVisibility(View.VISIBLE);
                ArrayList<VisitItem> items = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    String id = cursor.getString(cursor.getColumnIndex("user_id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String profile_url = cursor.getString(cursor.getColumnIndex("profile_url"));
                    items.add(new VisitItem(id, name, profile_url));
                } while (cursor.moveToNext());

                Log.d(logTag, "SetFreqVisit: " + items.size());

                freqVisitRecycler.setLayoutManager(new GridLayoutManager(this, 4));
                // The adapter gets a VisitCallback that holds this activity, so adapter events
                // reach it through host.
                VisitAdapter adapter = new VisitAdapter(this, items, new VisitCallback(this));
                freqVisitRecycler.setAdapter(adapter);
            } else {
                freqVisitCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            freqVisitCard.setVisibility(View.GONE);
        } finally {
            // The cursor is closed in finally on the filled, empty and failing paths alike.
            if (cursor != null)
                cursor.close();
        }
    }

    public void showInterstitialThen(int action) {
        // The code is stored in a field, and onFinished reads the field rather than the argument.
        // A second call before the ad finishes overwrites the first code.
        pendingAction = action;
        new InterstitialAdManager(this).showInterstitial(this, new InterstitialAdManager.AdFinishListener() {
            @Override
            public void onFinished() {
                switch (pendingAction) {
                    case 12: {
                        final Dialog dialogue = new Dialog(HomeActivityTwo.this);
                        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialogue.setContentView(R.layout.dialog_exit);
                        dialogue.setCancelable(false);

                        LinearLayout llNativeAd = dialogue.findViewById(R.id.ll_ad_placeholder);
                        // The exit dialog's ad slot is filled only when AdConfig reports "true"
                        // and the device has an active connected network.
                        if (AdConfig.isAdShown(HomeActivityTwo.this).equalsIgnoreCase("true")) {
                            boolean isNetAvailabe;
                            try {
                                ConnectivityManager connectivityManager = (ConnectivityManager) HomeActivityTwo.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                // A null active network counts as offline, and so does any
                                // exception from the connectivity lookup.
                                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                                    isNetAvailabe = true;
                                } else {
                                    isNetAvailabe = false;
                                }
                            } catch (Exception e) {
                                isNetAvailabe = false;
                            }

                            if (isNetAvailabe) {
                                new NativeAdLoader().showBanner(HomeActivityTwo.this, llNativeAd, 1);
                            }
                        }


                        try {
                            dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        (dialogue.findViewById(R.id.iv_close)).setOnClickListener(new CancelDialogListener(HomeActivityTwo.this, dialogue));
                        (dialogue.findViewById(R.id.tv_exit)).setOnClickListener(new ContinueDialogListener(HomeActivityTwo.this, dialogue));
                        (dialogue.findViewById(R.id.tv_rate_us)).setOnClickListener(new RateUsListener(HomeActivityTwo.this, dialogue));

                        // HomeStartRunnable is posted 100 ms later whatever the user does in the
                        // dialog.
                        Handler mHandler = new Handler();
                        Runnable mRunnable = new HomeStartRunnable(HomeActivityTwo.this);
                        mHandler.postDelayed(mRunnable, 100);
                        // show is skipped if the dialog is already visible.
                        if (!dialogue.isShowing()) {
                            dialogue.show();
                        }
                        break;
                    }
                    case 14: {
                        // Code 14 simply opens ActivityDownload, with no extras.
                        startActivity(new Intent(HomeActivityTwo.this, ActivityDownload.class));
                        break;
                    }
                }
            }
        });
    }

    /**
     * The preview step of a link download: the caption card is already shown, so the thumbnail
     * layout is made visible before its image loads.
     */
    public void showPreview() {
        thumbLayout.setVisibility(View.VISIBLE);
    }

    public void showMessage(String msg) {
        AppUtils.showToast(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Handed to the frequent-visit adapter, which shows its messages through host.
     */
    public static class VisitCallback implements VisitListener {
        /**
         * The activity that receives the adapter's messages; it is set once in the constructor.
         */
        public final HomeActivityTwo host;

        public VisitCallback(HomeActivityTwo host) {
            this.host = host;
        }
    }
}
