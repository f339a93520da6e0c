/*
 * Receives the highlights-tray response for a StoryFragment, stores the tray in the fragment's
 * highlights list and shows it in the horizontal highlights view through a new adapter.
 */
package app.instagram.paging;

import android.view.View;

import app.instagram.model.ReelTray;

import app.adapter.HighlightAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighlightsCallback implements Callback<ReelTray> {
	public final StoryFragment fragment;

	public HighlightsCallback(StoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onResponse(Call<ReelTray> call, Response<ReelTray> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                fragment.highlights = response.body().getTray();
                fragment.highlightAdapter = new HighlightAdapter(fragment.getActivity(), fragment.highlights, true);
                fragment.highlightsView.setAdapter(fragment.highlightAdapter);
            }
        }

        // Also runs after an unsuccessful or empty response. highlights then still holds the empty
        // list from the fragment's constructor, so the row is hidden.
        if(fragment.highlights.size()==0)
            fragment.highlightsView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ReelTray> call, Throwable throwable) {
        // Same hiding rule on a network failure.
        if(fragment.highlights.size()==0)
            fragment.highlightsView.setVisibility(View.GONE);
    }
}
