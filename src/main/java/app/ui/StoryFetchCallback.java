/*
 * Retrofit callback for the highlight tray request. A successful response with a body replaces the
 * activity's highlights with the tray and installs a new HighlightAdapter on highlightsView. After
 * any response or failure, the view is hidden when there are no highlights.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.Zallelin.GetLikeInsta.T_eight_StoryActivity;

import app.adapter.HighlightAdapter;
import app.instagram.model.ReelTray;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryFetchCallback implements Callback<ReelTray> {
    public final T_eight_StoryActivity activity;

    public StoryFetchCallback(T_eight_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call<ReelTray> call, @NonNull Throwable t) {
        if (activity.highlights.size() == 0) {
            activity.highlightsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(@NonNull Call<ReelTray> call, @NonNull Response<ReelTray> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                activity.highlights = response.body().getTray();
                activity.highlightAdapter = new HighlightAdapter(activity, activity.highlights, true);
                activity.highlightsView.setAdapter(activity.highlightAdapter);
            }
        }
        // This runs even for an error response or an empty body, so the earlier highlights list
        // decides visibility; that list must not be null.
        if (activity.highlights.size() == 0) {
            activity.highlightsView.setVisibility(View.GONE);
        }
    }
}
