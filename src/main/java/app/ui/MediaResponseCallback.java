/*
 * Retrofit callback for a post lookup on the home screen. On success it records the owner as a
 * frequent visit, starts a download for each item in the post, then fills in the caption card and
 * the preview. Carousel posts download each child and single posts download their one item; photos
 * use the last display resource. The activity's videoUrl and photoUrl fields hold each URL during
 * its download and are reset to an empty string after it. A 404 gives either a notice or a login
 * prompt, depending on the session id, and any other failure gives a retry toast.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.Zallelin.GetLikeInsta.HomeActivityTwo;
import com.Zallelin.GetLikeInsta.R;

import com.bumptech.glide.Glide;
import java.util.List;

import app.instagram.model.DisplayResource;
import app.instagram.model.GraphqlResponse;
import app.instagram.model.ShortcodeMedia;
import app.model.instagram.CaptionEdge;
import app.model.instagram.EdgeNode;
import app.model.instagram.SidecarChildren;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaResponseCallback implements Callback<GraphqlResponse>
{
    public final HomeActivityTwo activity;

    public MediaResponseCallback(HomeActivityTwo activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call<GraphqlResponse> call, @NonNull Throwable t)
    {
        // On a network-level failure the user is told to try again, and the progress dialog is
        // closed if it is still showing.
        AppUtils.showToast(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG);

        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(@NonNull Call<GraphqlResponse> call, @NonNull Response<GraphqlResponse> response)
    {
        // The dialog is closed before any branching, so it goes away on success and on every error
        // code.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        if (response.isSuccessful() && response.body() != null)
        {
            try
            {
                // Everything in the try walks nested model objects. A null along the way, or an
                // empty resource list, throws and is caught below, and the remaining steps are
                // skipped.
                ShortcodeMedia graphql = response.body().getGraphql().getShortcodeMedia();
                SidecarChildren sidecarEdge = graphql.getSidecarEdge();

                String username = graphql.getOwner().getUsername();

                // The owner is recorded before any download, so it is stored even if a later step
                // throws.
                activity.dbHelper.insertFrequentVisit(graphql.getOwner().getId(), graphql.getOwner().getUsername(), graphql.getOwner().getProfilePicUrl());
                Log.d(activity.logTag, "user id inserted: " + graphql.getOwner().getId());
                // One toast per post, shown before the downloads are started rather than once per
                // item.
                AppUtils.showToast(activity, "Download Started", Toast.LENGTH_LONG);



                // A non-null sidecar edge means a carousel, and each child is downloaded in order.
                // For example, a video followed by two photos starts three downloads.
                if (sidecarEdge != null)
                {
                    List<EdgeNode> sidcars= sidecarEdge.getEdges();
                    for (int i = 0; i < sidcars.size(); i++)
                    {
                        if (sidcars.get(i).getNode().isVideo)
                        {
                            activity.videoUrl = sidcars.get(i).getNode().getVideoUrl();

                            activity.startDownload(activity.videoUrl, "/"+activity.getString(R.string.app_name)+"/", username + "'s video" , activity.getVideoFileName(activity.videoUrl));

                            // The field is cleared so this URL does not carry over into the next
                            // item.
                            activity.videoUrl = "";
                        }
                        else
                        {
                            List<DisplayResource> resources=sidcars.get(i).getNode().getDisplayResources();
                            // The last display resource is used. An empty list throws
                            // IndexOutOfBoundsException, which the outer catch handles, and the
                            // loop stops.
                            activity. photoUrl = resources.get(resources.size() - 1).getSrc();

                            activity.startDownload(activity.photoUrl, "/"+activity.getString(R.string.app_name)+"/", username + "'s photo" , activity.getImageFileName(activity.photoUrl));

                            activity.photoUrl = "";
                        }

                    }
                }
                else
                {
                    // Single post: the media type and URL are read again along the same response
                    // path that graphql came from.
                    if (response.body().getGraphql().getShortcodeMedia().isVideo())
                    {
                        activity.videoUrl = response.body().getGraphql().getShortcodeMedia().getVideoUrl();

                        activity.startDownload(activity.videoUrl, "/"+activity.getString(R.string.app_name)+"/", username + "'s video" , activity.getVideoFileName(activity.videoUrl));

                        activity.videoUrl = "";
                    }
                    else
                    {
                        List<DisplayResource> resources= response.body().getGraphql().getShortcodeMedia().getDisplayResources();
                        activity. photoUrl = resources.get(resources.size() - 1).getSrc();

                        activity.startDownload(activity.photoUrl, "/"+activity.getString(R.string.app_name)+"/", username + "'s photo" , activity.getImageFileName(activity.photoUrl));

                        activity.photoUrl = "";
                    }
                }
                // Captions are handled after the downloads start. With no caption edge the card is
                // hidden and the method returns, so the video badge, preview and thumbnail are not
                // updated.
                List<CaptionEdge> captionEdge=graphql.getCaptionEdge().getEdges();

                if (captionEdge.size() <= 0)
                {
                    activity.captionCard.setVisibility(View.GONE);
                    return;
                }

                // The video badge follows the top-level media type.
                if (graphql.isVideo())
                {
                    activity.videoImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    activity.videoImage.setVisibility(View.GONE);
                }

                activity.captionText.setText(captionEdge.get(0).getNode().getText());
                activity.captionCard.setVisibility(View.VISIBLE);

                // The preview is shown before Glide loads the display URL as a circular thumbnail.
                activity.showPreview();
                Glide.with(activity).load(graphql.getDisplayUrl()).circleCrop().into(activity.thumbImage);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Unsuccessful responses come here, and so do 2xx responses with no body. Those carry
            // a 200-range code and fall through to default.
            switch (response.code())
            {
                case 404:
                    {
                        // When a session id is set, a 404 gets the notice about followed accounts.
                        // When none is set, a dialog offers to log in.
                        if (ApiClient.sessionId != null && !ApiClient.sessionId.equals(""))
                        {
                            AppUtils.showToast(activity, "This media is not from the account you following, you can download it from the account you following", Toast.LENGTH_LONG);
                        }
                        else
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                    .setMessage("If you are trying to download photo/video of private account, you need to LOGIN for that if you are not login.")
                                    .setTitle("Private Media")
                                    .setPositiveButton("Login", new LoginDialogListener(activity))
                                    .setNegativeButton("Cancel", new DialogDismissListener(activity));
                            // Any exception from creating or showing the dialog is printed and
                            // ignored.
                            try
                            {
                                builder.create().show();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        break;
                    }

                default:
                    {
                        // Every other status code gets the generic retry toast.
                        AppUtils.showToast(activity, activity.getString(R.string.try_again), Toast.LENGTH_LONG);
                        break;
                    }
            }
        }
    }
}
