/*
 * Plays one video and lets the user save it or share it. onCreate reads the video's details from
 * the launching intent. A plain URL is played at once, while an igtv item is first looked up by id
 * through Retrofit and then played from onResponse. Saving and sharing go through DownloadManager
 * into a Downloads subfolder; when a download finishes, downloadReceiver acts on the shared flags
 * downloadCompleted, shareVideoPending and shareToInstagramPending. The share methods rebuild the
 * file path from username and videoId, so that path must match the name downloadVideo gives the
 * file.
 */
package com.Zallelin.GetLikeInsta;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.model.instagram.ItemsWrapper;
import app.model.instagram.MediaItem;
import app.model.instagram.VideoVersion;
import app.ui.ApiClient;
import app.ui.VideoBackPressListener;
import app.ui.VideoDescriptionClickListener;
import app.ui.VideoPlayAltDownloadListener;
import app.ui.VideoPlayDownloadClickListener;
import app.ui.VideoPlayDownloadListener;
import app.ui.VideoSaveClickListener;
import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is its own Retrofit callback, so the igtv lookup result arrives in onResponse or
 * onFailure, which update its views directly.
 */
public class VideoPlayActivity extends AppCompatActivity implements Callback<ItemsWrapper> {
    public SimpleExoPlayer player;
    public PlayerView playerView = null;
    /**
     * This is the source for both playback and every download; for igtv items it stays null until
     * onResponse fills it from the lookup.
     */
    public String videoUrl;

    public String username;
    public String videoId;
    public String caption;
    /**
     * One dialog is shared by RepostTask, ShareTask and the two share methods; it is created in
     * onCreate and dismissed in onDestroy if still showing.
     */
    public ProgressDialog progressDialog;

    public TextView downloadText, shareText, repostText, backText;
    public TextView captionText;
    public ProgressBar progressBar;
    /**
     * downloadReceiver reads these flags in the order downloadCompleted, shareVideoPending,
     * shareToInstagramPending, and acts only on the first one that is true.
     */
    public boolean shareToInstagramPending = false, downloadCompleted = false;
    public boolean shareVideoPending = false;
    /**
     * It defaults to empty rather than null so the equals checks in onCreate work when the intent
     * carries no type.
     */
    public String mediaType = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // This is paired with unregisterReceiver in onDestroy, so completion broadcasts reach this
        // activity only while it exists.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        String url = getIntent().getStringExtra("url");
        username = getIntent().getStringExtra("username");
        caption = getIntent().getStringExtra("caption");
        if (getIntent().hasExtra("type"))
            mediaType = getIntent().getStringExtra("type");
        videoId = getIntent().getStringExtra("id");
        progressDialog = new ProgressDialog(this);
        // For igtv the intent's url is ignored; videoUrl stays null until the media lookup
        // answers.
        if (!mediaType.equals("igtv"))
            videoUrl = url;
        downloadText = findViewById(R.id.txt_download);
        shareText = findViewById(R.id.txt_share);
        repostText = findViewById(R.id.txt_repost);
        backText = findViewById(R.id.txt_back);

        progressBar = findViewById(R.id.progressbar_video);
        playerView = findViewById(R.id.videoFullScreenPlayer);

        captionText = findViewById(R.id.imgCaption);
        // Only a non-blank caption makes the caption view visible, but the click listener below is
        // attached either way.
        if(caption != null && !caption.trim().equals(""))
            captionText.setVisibility(View.VISIBLE);
        captionText.setOnClickListener(new VideoDescriptionClickListener(this));
        if (!mediaType.equals("igtv"))
            playVideo(videoUrl);
        else {
            // Stays visible until playVideo gets a non-null URL, the lookup fails or gives no
            // video, or no Retrofit instance is returned.
            progressBar.setVisibility(View.VISIBLE);
            // The media id is built into the base URL, e.g. id 123 gives .../media/123/, so
            // loadMedia is called with no arguments.
            Retrofit retrofit = ApiClient.createRetrofit(this, "https://i.instagram.com/api/v1/media/" + videoId + "/");
            if (retrofit == null)
                progressBar.setVisibility(View.GONE);
            else {
                ApiInstData apiService = retrofit.create(ApiInstData.class);
                Call<ItemsWrapper> call = apiService.loadMedia();
                // This is asynchronous; onCreate carries on wiring the buttons while the request
                // is in flight.
                call.enqueue(this);
            }
        }

        downloadText.setOnClickListener(new VideoSaveClickListener(this));
        shareText.setOnClickListener(new VideoPlayDownloadListener(this));
        repostText.setOnClickListener(new VideoPlayAltDownloadListener(this));
        backText.setOnClickListener(new VideoBackPressListener(this));
        if (!AppUtils.getPreference(this, "dontshowagain").equals("true")) {
            AppUtils.getPreference(this, "israte").equals("true");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissing here keeps a dialog left open by a share task from outliving the
            // activity's window.
            progressDialog.dismiss();
        }
        if (player != null) {
            // Nulling the field after release means a later playVideo call would build a fresh
            // player instead of reusing a released one.
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null)
            player.setPlayWhenReady(false);
    }


    @Override
    public void onFailure(Call<ItemsWrapper> call, Throwable t) {
        // Network or parsing failures land here and end the spinner the same way as a failed
        // response.
        t.printStackTrace();
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ItemsWrapper> call, Response<ItemsWrapper> response) {
        // Only the first item and its first video version are used. An empty list, or a missing
        // list, throws, and the catch below ends the spinner with the toast, as an error status or
        // an empty body does.
        try {
            if (response.isSuccessful() && response.body() != null) {
                List<MediaItem> items = response.body().getItems();
                VideoVersion videoVersion = items.get(0).getVideoVersions().get(0);
                videoUrl=videoVersion.getUrl();
                playVideo(videoUrl);

            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Video Not Loaded, Please Try Again Later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The dispatcher runs the default back handling first, then the slide-out animation is
        // applied; an exception from the transition is only logged.
        getOnBackPressedDispatcher().onBackPressed();
        try {
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void downloadVideo(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(videoId);
        // For example, username "ann" and videoId "42" give "ann42.mp4"; shareVideo and
        // shareToInstagram look for exactly this name.
        String fileName = username + videoId + ".mp4";
        request.setTitle(username + "'s video");
        // The file goes to Download/<app_name>/ann42.mp4 in public external storage, where
        // app_name is the string resource.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name) + "/" + fileName);
        request.setDescription(getString(R.string.app_name) + "/" + fileName);
        request.allowScanningByMediaScanner();
        // This returns as soon as the request is queued; completion is reported only through
        // downloadReceiver.
        downloadManager.enqueue(request);
    }


    /**
     * The dialog shown here is not dismissed on completion. It stays up until shareVideo or
     * shareToInstagram dismisses it after the download broadcast, or the download can't be
     * queued.
     */
    public class RepostTask extends AsyncTask<String, String, List<String>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The message and the non-cancelable setting are reapplied on every run because the
            // dialog is shared with ShareTask.
            progressDialog.setMessage("Reposting the video, Please Wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public List<String> doInBackground(String... videoUrls) {
            try {
                // Uses the activity's videoUrl, not the task arguments. A failure to queue the
                // download ends the dialog with a message, as no broadcast will come.
                downloadVideo(videoUrl);
            } catch (Exception ignored) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    AppUtils.showToast(VideoPlayActivity.this, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(List<String> s) {
        }
    }

    /**
     * This follows the same flow as RepostTask with its own messages: the dialog stays up until
     * the download broadcast leads to a share method, or until queuing fails.
     */
    public class ShareTask extends AsyncTask<String, String, List<String>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Sharing the video, Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public List<String> doInBackground(String... videoUrls) {
            try {
                // This runs on a background thread, so on failure the dismissal and toast are
                // posted back to the UI thread.
                downloadVideo(videoUrl);
            } catch (Exception ignored) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    AppUtils.showToast(VideoPlayActivity.this, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(List<String> s) {
        }
    }

    public void shareVideo() {
        // This closes the dialog left open by ShareTask or RepostTask before the chooser or error
        // toast appears.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Uri uri;
        try {
            // The path is rebuilt from the same parts downloadVideo used; if username or videoId
            // changed since the download, the file is not found and the toast is shown.
            File video = new File(Environment.getExternalStorageDirectory() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + username + videoId + ".mp4");
            if (video.exists()) {
                // The authority must match a FileProvider declared for this app; otherwise
                // getUriForFile throws and the catch shows the error toast.
                uri = FileProvider.getUriForFile(this, "com.Zallelin.GetLikeInsta.provider", video);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The grant lets the receiving app read the content URI without storage permission
                // of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share video"));
            } else {
                AppUtils.showToast(this, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
            }
        } catch (Exception ex) {
            AppUtils.showToast(this, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
        }
    }

    public void shareToInstagram() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Uri uri;
        try {
            File video = new File(Environment.getExternalStorageDirectory() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + username + videoId + ".mp4");
            if (video.exists()) {
                uri = FileProvider.getUriForFile(this, "com.Zallelin.GetLikeInsta.provider", video);
                // If the URI is null, nothing is shown at all, and the dialog has already been
                // dismissed.
                if (uri != null) {
                    final Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("video/*");
                    // Limiting the intent to the Instagram package keeps other apps out of the
                    // chooser.
                    share.setPackage("com.instagram.android");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share this story to Instagram."));
                }
            } else {
                AppUtils.showToast(this, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
            }
        } catch (Exception ex) {
            AppUtils.showToast(this, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
        }
    }

    public final void playVideo(String url) {
        // The player is created lazily on the first call and reused by later calls, such as the
        // second call that follows an igtv lookup.
        if (player == null) {
            // Build the player once; the builder may only be used a single time
            final SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this);
            player = playerBuilder.build();

        }
        // The player is attached even when url is null, so the view is bound before any media
        // arrives.
        playerView.setPlayer(player);
        if (url != null) {
            Uri videoUri = Uri.parse(url);
            com.google.android.exoplayer2.MediaItem.Builder mediaItemBuilder = new com.google.android.exoplayer2.MediaItem.Builder();
            mediaItemBuilder.setUri(videoUri);
            com.google.android.exoplayer2.MediaItem mediaItem = mediaItemBuilder.build();
            // With resetPosition true, a new item replaces any previous one and starts from the
            // beginning.
            player.setMediaItems(Collections.singletonList(mediaItem), true);
            player.prepare();
            player.setPlayWhenReady(true);
            // The spinner is hidden once prepare is called, not when the first frame renders.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * As a field initializer, this object exists before onCreate registers it, so registerReceiver
     * never receives null.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The pending flag decides what happens once the download has finished
            if (downloadCompleted) {
                // The snackbar is anchored to the activity_video root view, and its VIEW action is
                // handled by VideoPlayDownloadClickListener.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_video), "Download Completed", Snackbar.LENGTH_LONG);
                snackbar.setAction("VIEW", new VideoPlayDownloadClickListener(VideoPlayActivity.this));
                snackbar.setActionTextColor(getResources().getColor(R.color.clr_orange));
                View sbview = snackbar.getView();
                TextView textview = sbview.findViewById(R.id.snackbar_text);
                textview.setTextColor(getResources().getColor(R.color.clr_white));
                snackbar.show();
            } else if (shareVideoPending) {
                // Sharing waits for this broadcast because the file only exists once
                // DownloadManager has finished writing it.
                shareVideo();
            } else if (shareToInstagramPending) {
                shareToInstagram();
            }
        }
    };
}
