/*
 * Retrofit callback that turns a post lookup into downloads. Both outcomes first close the
 * activity's progress dialog if it is showing. Errors end in a toast, or, for a 404 with no stored
 * user id, a dialog offering login. A good body records the owner as a frequent visit and starts
 * one download per carousel item, or one for a single video or photo. When the post has a caption,
 * it also shows the caption card, preview and a round thumbnail.
 */
package app.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;
import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

import app.model.instagram.EdgeNode;
import app.model.instagram.SidecarChildren;
import app.instagram.model.GraphqlResponse;
import app.instagram.model.ShortcodeMedia;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadUserMediaCallback implements Callback<GraphqlResponse> {
    public final HomeActivityTwo activity;

    public LoadUserMediaCallback(HomeActivityTwo homeActivityTwo) {
        this.activity = homeActivityTwo;
    }

    @Override
    public void onFailure(Call<GraphqlResponse> call, Throwable th) {
        // On network or conversion failure the toast is shown first, then the progress dialog is
        // dismissed.
        AppUtils.showToast(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG);
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Call<GraphqlResponse> call, Response<GraphqlResponse> response) {
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A 2xx response with an empty body is handled the same as an HTTP error.
        if (!response.isSuccessful() || response.body() == null) {
            if (response.code() == 404) {
                String userId = ApiClient.userId;
                // A null or empty stored user id means no login, so a 404 is shown as possibly
                // private media with a Login button.
                if (userId == null || userId.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("If you are trying to download photo/video of private account, you need to LOGIN for that if you are not login.");
                    builder.setTitle("Private Media");
                    LoginNavigationListener loginNavigationListener = new LoginNavigationListener(activity);
                    builder.setPositiveButton("Login", loginNavigationListener);
                    DismissDialogListener onClickListener = new DismissDialogListener(activity);
                    builder.setNegativeButton("Cancel", onClickListener);
                    // Showing can throw if the activity window is gone; the exception is logged
                    // and the method returns either way.
                    try {
                        builder.create().show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // A logged-in user still getting 404 is told the media must come from a followed
                // account.
                AppUtils.showToast(activity, "This media is not from the account you following, you can download it from the account you following", Toast.LENGTH_LONG);
                return;
            }
            AppUtils.showToast(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG);
            return;
        }
        try {
            ShortcodeMedia media = response.body().getGraphql().getShortcodeMedia();
            SidecarChildren sidecarChildren = media.getSidecarEdge();
            String username = media.getOwner().getUsername();
            // The owner is saved before any download starts, so a later failure in this block
            // still leaves the visit recorded.
            activity.dbHelper.insertFrequentVisit(media.getOwner().getId(), media.getOwner().getUsername(), media.getOwner().getProfilePicUrl());
            Log.d(activity.logTag, "user id inserted: " + media.getOwner().getId());
            AppUtils.showToast(activity, "Download Started", Toast.LENGTH_LONG);
            
            if (sidecarChildren != null) {
                List<EdgeNode> edges = sidecarChildren.getEdges();
                // Carousel posts: each child is downloaded separately, as video or photo by its
                // own isVideo flag.
                for (int i = 0; i < edges.size(); i++) {
                    if (edges.get(i).getNode().isVideo) {
                        activity.videoUrl = edges.get(i).getNode().getVideoUrl();
                        activity.startDownload(activity.videoUrl, "/" + activity.getString(R.string.app_name) + "/", username + "'s video", activity.getVideoFileName(activity.videoUrl));
                        // Reset after each start so the field does not carry the previous item's
                        // link.
                        activity.videoUrl = "";
                    } else {
                        // The last display resource is taken as the photo source; e.g. with three
                        // sizes listed, index 2 is used. An empty list throws into the catch
                        // below.
                        activity.photoUrl = edges.get(i).getNode().getDisplayResources().get(edges.get(i).getNode().getDisplayResources().size() - 1).getSrc();
                        activity.startDownload(activity.photoUrl, "/" + activity.getString(R.string.app_name) + "/", username + "'s photo", activity.getImageFileName(activity.photoUrl));
                        activity.photoUrl = "";
                    }
                }
            } else if (response.body().getGraphql().getShortcodeMedia().isVideo()) {
                activity.videoUrl = response.body().getGraphql().getShortcodeMedia().getVideoUrl();
                activity.startDownload(activity.videoUrl, "/" + activity.getString(R.string.app_name) + "/", username + "'s video", activity.getVideoFileName(activity.videoUrl));
                activity.videoUrl = "";
            } else {
                activity.photoUrl = response.body().getGraphql().getShortcodeMedia().getDisplayResources().get(response.body().getGraphql().getShortcodeMedia().getDisplayResources().size() - 1).getSrc();
                activity.startDownload(activity.photoUrl, "/" + activity.getString(R.string.app_name) + "/", username + "'s photo", activity.getImageFileName(activity.photoUrl));
                activity.photoUrl = "";
            }
            
            // With no caption edges, both the caption card and thumbnail are hidden and no preview
            // is shown.
            if (media.getCaptionEdge().getEdges().size() <= 0) {
                activity.captionCard.setVisibility(View.GONE);
                activity.thumbLayout.setVisibility(View.GONE);
                return;
            }
            
            // The video marker follows the top-level media type, not the carousel children.
            if (media.isVideo()) {
                activity.videoImage.setVisibility(View.VISIBLE);
            } else {
                activity.videoImage.setVisibility(View.GONE);
            }
            
            // Only the first caption edge's text is shown.
            activity.captionText.setText(media.getCaptionEdge().getEdges().get(0).getNode().getText());
            activity.captionCard.setVisibility(View.VISIBLE);
            activity.showPreview();
            
            // Glide loads the post's display URL into the thumbnail with a circle crop.
            RequestBuilder<Drawable> request = Glide.with(activity).load(media.getDisplayUrl());
            request.circleCrop().into(activity.thumbImage);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
