/*
 * Full-screen viewer for a single image, a profile picture, or a swipeable set of posts or
 * stories, with download, share and repost actions. Intent extras pick the mode. With isDp the HD
 * profile picture is fetched over the network. With hasMoreMedia a ViewPager shows the passed
 * "mylist". Otherwise the url extra is loaded with Glide. selectMedia fixes mediaUrl, mediaId and
 * isVideo for the current page, and downloadMedia queues a DownloadManager request for a file
 * named from username and mediaId. A receiver registered in onCreate and removed in onDestroy
 * picks its action on each completed download from three flags, and the share methods reopen the
 * file by that same name.
 */
package com.Zallelin.GetLikeInsta;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import app.ui.ApiClient;
import app.ui.OpenDownloadsListener;
import app.ui.CaptionListener;
import app.ui.ViewerBackListener;
import app.ui.ImagePageChangeListener;
import app.ui.RotateTransformer;
import app.ui.DownloadImageListener;
import app.ui.FullImageDownloadClick;
import app.ui.VideoDownloadClick;
import app.ui.download.ImageFragment;
import app.instagram.model.FeedItem;
import app.instagram.model.UserContainer;
import app.model.instagram.EdgeNode;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class T_eight_FullImageActivity extends AppCompatActivity implements Callback<UserContainer> {
    /**
     * mediaUrl and mediaId are what downloadMedia fetches and how it names the file. selectMedia
     * and the profile picture response overwrite them.
     */
    public String mediaUrl, userId, username, caption,mediaId;
    public TextView backButton, downloadButton,shareButton,repostButton, captionView, pageNumberText;
    public CardView pageNumberCard;
    public ImageView fullImage;
    public ProgressBar progressBar;
    public RelativeLayout profilePicLayout;
    public boolean hasMultipleMedia = false;
    public boolean isProfilePic = false;
    /**
     * The receiver checks downloadCompleted first, then shareRequested, then this flag, so this
     * path runs only when the other two are false.
     */
    public boolean shareToInstagramRequested = false;
    public boolean downloadCompleted = false;
    public boolean shareRequested = false;
    public boolean isStory = false;
    public boolean isVideo = false;
    /**
     * Index of the page shown first. The counter shows position + 1 over the size of the active
     * list.
     */
    public int position = 0;
    /**
     * posts is used when isStory is false and stories when it is true. Either one is replaced by
     * the "mylist" extra.
     */
    public List<EdgeNode> posts = new ArrayList<>();
    public List<FeedItem> stories = new ArrayList<>();
    public ViewPager viewPager;
    public MediaPagerAdapter pagerAdapter;
    /**
     * Created once in onCreate and reused by both tasks. The share methods dismiss it after the
     * download finishes.
     */
    public ProgressDialog progressDialog;

    /**
     * The receiver does not check which download finished: for every completion broadcast, the
     * three flags alone choose the action.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloadCompleted) {
                // The VIEW action hands this activity to OpenDownloadsListener.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.rv_full_image), "Download Completed", Snackbar.LENGTH_LONG);
                snackbar.setAction("VIEW", new OpenDownloadsListener(T_eight_FullImageActivity.this));
                snackbar.setActionTextColor(getResources().getColor(R.color.clr_orange));
                View sbView = snackbar.getView();
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.clr_white));
                snackbar.show();
            } else if(shareRequested){
                 shareMedia();
            }else if (shareToInstagramRequested) {
                shareToInstagram();
            }
        }
    };

    /**
     * Rebuilds the path downloadMedia wrote to: external storage, then Download, the app name and
     * username + mediaId with .mp4 or .jpg. For example, username "user", mediaId "42" and a photo
     * give .../Download/<app name>/user42.jpg. So isVideo, username and mediaId must still hold
     * the values used for the download. FileProvider.getUriForFile throws IllegalArgumentException
     * when the authority or path is not configured, and the catch turns that into the same toast.
     */
    public void shareToInstagram() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        try {
            File myFile;
            if (isVideo){
                myFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + username + mediaId + ".mp4");
            }else{
                 myFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + username + mediaId + ".jpg");
            }
            if (myFile.exists()) {
                Uri uri = FileProvider.getUriForFile(this, "com.Zallelin.GetLikeInsta.provider", myFile);
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    if(isVideo)
                        intent.setType("video/*");
                    else
                        intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Limits the send to the Instagram app's package, while the chooser still
                    // wraps it.
                    intent.setPackage("com.instagram.android");
                    // Lets the receiving app read the content URI without storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share To Instagram."));
                }
                // A file that exists always ends here without a toast, even when uri is null.
                return;
            }
            AppUtils.showToast(this, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
        } catch (Exception e) {
            AppUtils.showToast(this, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
        }
    }

    /**
     * Same file lookup as shareToInstagram, but the intent has no package, so any app that accepts
     * the MIME type can appear in the chooser.
     */
    public void shareMedia() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        try {
            File myFile;
            if (isVideo){
                myFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + username + mediaId + ".mp4");
            }else{
                 myFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/" + username + mediaId + ".jpg");
            }
            if (myFile.exists()) {
                Uri uri = FileProvider.getUriForFile(this, "com.Zallelin.GetLikeInsta.provider", myFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                if(isVideo)
                    share.setType("video/*");
                else
                    share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share"));
                return;
            }
            AppUtils.showToast(this, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
        } catch (Exception e) {
            AppUtils.showToast(this, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
        }
    }


    /**
     * Shows the dialog on the UI thread, then queues the download in the background. The transfer
     * itself runs in DownloadManager, and its completion reaches downloadReceiver, which calls
     * shareMedia when shareRequested is set. doInBackground returns null, so onPostExecute has
     * nothing to handle.
     */
    public class ShareTask extends AsyncTask<String, Integer, List<Bitmap>> {

        @Override
        public List<Bitmap> doInBackground(String... api_urls) {
            try {
                downloadMedia(mediaUrl);

            } catch (Exception e) {
                // Nothing was queued, so no broadcast will come to end the dialog.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    AppUtils.showToast(T_eight_FullImageActivity.this, "Try Again Or Later, Can't share! Error!", Toast.LENGTH_LONG);
                });
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Sharing, Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        @Override
        public void onPostExecute(List<Bitmap> result) {

        }
    }

    /**
     * Same flow as ShareTask with its own message and error text. The completed download leads to
     * shareToInstagram when shareToInstagramRequested is set and the other two flags are false.
     */
    public class RepostTask extends AsyncTask<String, Integer, List<Bitmap>> {

        @Override
        public List<Bitmap> doInBackground(String... api_urls) {
            try {
                downloadMedia(mediaUrl);

            } catch (Exception e) {
                // Nothing was queued, so no broadcast will come to end the dialog.
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    AppUtils.showToast(T_eight_FullImageActivity.this, "Try Again Or Later, Can't share to Instagram! Error!", Toast.LENGTH_LONG);
                });
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Reposting, Please Wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        @Override
        public void onPostExecute(List<Bitmap> result) {

        }
    }

    @Override
    public void onBackPressed() {
        // Any exception from the animation call is ignored, so going back is not affected by it.
        getOnBackPressedDispatcher().onBackPressed();
        try {
            overridePendingTransition(R.anim.inst_right_in, R.anim.inst_right_out);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        // The receiver is registered before any download can be queued and is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        String url = getIntent().getStringExtra("url");
        userId = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        String title = getIntent().getStringExtra("title");
        caption = getIntent().getStringExtra("caption");
        isProfilePic = getIntent().getBooleanExtra("isDp", false);
        isStory = getIntent().getBooleanExtra("isStory", false);
        position = getIntent().getIntExtra("position", 0);
        if (getIntent().hasExtra("hasMoreMedia"))
            hasMultipleMedia = getIntent().getBooleanExtra("hasMoreMedia", false);
        // A single-media view takes its mediaId from the "id" extra. A multi-media view leaves it
        // for selectMedia to set per page.
        if (!hasMultipleMedia)
            mediaId = getIntent().getStringExtra("id");
        // The list type follows isStory, so that extra must be read first, as it is above.
        if (getIntent().hasExtra("mylist")) {
            if (isStory) {
                stories = getIntent().getParcelableArrayListExtra("mylist");
            } else {
                posts = getIntent().getParcelableArrayListExtra("mylist");
            }
        }


        mediaUrl = url;
        progressDialog = new ProgressDialog(T_eight_FullImageActivity.this);
        captionView = findViewById(R.id.imgCaption);
        // The caption view shows only when the caption has non-whitespace text.
        if (caption != null && !caption.trim().equals(""))
            captionView.setVisibility(View.VISIBLE);
        captionView.setOnClickListener(new CaptionListener(this));

        downloadButton = findViewById(R.id.txt_download);
        shareButton = findViewById(R.id.txt_share);
        repostButton = findViewById(R.id.txt_repost);
        backButton = findViewById(R.id.txt_back);
        backButton.setOnClickListener(new ViewerBackListener(this));
        pageNumberText = findViewById(R.id.txt_page_number);
        pageNumberCard = findViewById(R.id.cardPageNumber);
        profilePicLayout = findViewById(R.id.rel_dp);
        fullImage = findViewById(R.id.full_image);
        progressBar = findViewById(R.id.progressbar_image);
        viewPager = findViewById(R.id.viewpager);

        // Both lists go to the adapter, and the start page is set even in modes where the pager is
        // hidden below.
        pagerAdapter = new MediaPagerAdapter(this, posts, stories, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        if (isProfilePic) {
            viewPager.setVisibility(View.GONE);
            profilePicLayout.setVisibility(View.VISIBLE);
            Retrofit retrofit = ApiClient.createRetrofit(this, "https://i.instagram.com/api/v1/users/" + userId + "/");
            if (retrofit == null) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showToast(this, "Problem occured while fetching dp, go back  try again", Toast.LENGTH_LONG);
            } else {
                ApiInstData apiService = retrofit.create(ApiInstData.class);
                Call<UserContainer> call = apiService.loadProPic();
                call.enqueue(this);
            }
            pageNumberCard.setVisibility(View.GONE);
        } else if (hasMultipleMedia) {
            viewPager.setVisibility(View.VISIBLE);
            profilePicLayout.setVisibility(View.GONE);
        } else {
            pageNumberCard.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            profilePicLayout.setVisibility(View.VISIBLE);
        }
        // Single-media mode only. Glide loads asynchronously into fullImage with a placeholder, so
        // the spinner is hidden at once.
        if (!isProfilePic && !hasMultipleMedia) {
            Glide.with(this).load(mediaUrl).placeholder(R.drawable.bg_img).into(fullImage);
            progressBar.setVisibility(View.GONE);
        }

        // For example, position 2 in a list of 5 shows "3/5".
        if (hasMultipleMedia) {
            if (isStory)
                pageNumberText.setText(String.valueOf(position + 1) + "/" + String.valueOf(stories.size()));
            else
                pageNumberText.setText(String.valueOf(position + 1) + "/" + String.valueOf(posts.size()));
        }


        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        viewPager.setPageTransformer(false, new RotateTransformer(this));

        // Each button listener receives this activity and works on its shared fields and flags.
        downloadButton.setOnClickListener(new DownloadImageListener(this));
        shareButton.setOnClickListener(new FullImageDownloadClick(this));
        repostButton.setOnClickListener(new VideoDownloadClick(this));
        if (!AppUtils.getPreference(this, "dontshowagain").equals("true")) {
            if (AppUtils.getPreference(this, "israte").equals("true")) {

            }
        }

    }

    /**
     * Reads isStory from the outer activity, so getCount and getItem always use the same list.
     */
    public class MediaPagerAdapter extends FragmentPagerAdapter {
        public List<EdgeNode> posts;
        public List<FeedItem> stories;

        public MediaPagerAdapter(Context context, List<EdgeNode> posts, List<FeedItem> stories, FragmentManager fm) {
            super(fm);
            this.posts = posts;
            this.stories = stories;
        }

        @Override
        public Fragment getItem(int position) {
            // A story page shows its first image candidate, a post page its display URL.
            ImageFragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            if (isStory)
                bundle.putString("picurl", stories.get(position).imageVersions.getCandidates().get(0).getUrl());
            else
                bundle.putString("picurl", posts.get(position).getNode().getDisplayUrl());
            bundle.putBoolean("isstory", isStory);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping cached fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            if (isStory)
                return stories.size();
            else
                return posts.size();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so no completion broadcast reaches a
        // destroyed activity.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onFailure(Call<UserContainer> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        AppUtils.showToast(this, "Problem occured while fetching dp, go back  try again", Toast.LENGTH_LONG);
    }

    /**
     * On success, mediaUrl becomes the HD picture URL and mediaId the user's pk, so a later
     * download is saved as username + pk + ".jpg". Any null in the user or HD info chain throws,
     * and the catch shows the same error as a failed response.
     */
    @Override
    public void onResponse(Call<UserContainer> call, Response<UserContainer> response) {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showToast(this, "Problem Occured While Fetching Dp, Go Back And Try Again", Toast.LENGTH_LONG);
            } else {
                UserContainer userContainer = response.body();
                String hdPropic = userContainer.getUser().getHdProfilePicUrlInfo().getUrl();
                mediaId = userContainer.getUser().getPk();
                mediaUrl = hdPropic;
                Glide.with(this).load(hdPropic).placeholder(R.drawable.bg_img).into(fullImage);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(this, "Problem Occured While Fetching Dp, Go Back And Try Again", Toast.LENGTH_LONG);
        }
    }

    /**
     * Queues a download of postImageUrl to Download/<app name>/<username><mediaId> with .mp4 when
     * isVideo is true and .jpg otherwise. The share methods rebuild exactly this path.
     * DownloadManager.Request rejects a URI that is not http or https with
     * IllegalArgumentException, and the tasks catch it. The notification stays visible during the
     * download and after it completes.
     */
    public void downloadMedia(String postImageUrl) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(postImageUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(mediaId);
        String fileName;

        if (isVideo){
            fileName = username + mediaId + ".mp4";
            request.setTitle(username + "'s video");
        }else{
            fileName = username + mediaId + ".jpg";
            request.setTitle(username + "'s photo");
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name) + "/" + fileName);
        request.setDescription(getString(R.string.app_name) + "/" + fileName);
        request.allowScanningByMediaScanner();
        downloadManager.enqueue(request);

    }

    /**
     * Sets mediaUrl, mediaId and isVideo for the current page. It returns true only for a video
     * page in multi-media mode, so false does not mean nothing was chosen: image pages still
     * update the fields. For example, a story with non-null videoVersions takes its first video
     * URL, sets isVideo true and returns true. Otherwise the story's first image candidate is used
     * and the method returns false. Profile picture and single-media modes leave the fields as
     * onCreate or the profile response set them.
     */
    public boolean selectMedia() {

        if (isProfilePic || !hasMultipleMedia)
            return false;
        else{
            if (isStory) {
                String postUrl;
                if (stories.get(position).getVideoVersions() != null) {
                    postUrl = stories.get(position).getVideoVersions().get(0).getUrl();
                    mediaId = stories.get(position).getId();
                    mediaUrl = postUrl;
                    isVideo = true;
                    return true;
                }else {
                    postUrl = stories.get(position).imageVersions.getCandidates().get(0).getUrl();
                    mediaId = stories.get(position).getId();
                    mediaUrl = postUrl;
                    isVideo = false;
                }
            } else {
                String postUrl;
                // Posts decide by the node's isVideo flag, while stories decide by whether
                // videoVersions is null.
                if (posts.get(position).getNode().isVideo) {

                    postUrl = posts.get(position).getNode().getVideoUrl();
                    mediaId = posts.get(position).getNode().getId();
                    mediaUrl = postUrl;
                    isVideo = true;
                    return true;
                } else {
                    postUrl = posts.get(position).getNode().getDisplayUrl();
                    mediaId = posts.get(position).getNode().getId();
                    mediaUrl = postUrl;
                    isVideo = false;
                }
            }
        }
        // Image pages fall through to here after their fields are updated.
        return false;
    }


}
