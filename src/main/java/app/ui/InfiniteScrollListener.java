/*
 * Paging trigger for the collection list. When more pages exist and the last item is fully
 * visible, it marks a load in progress, appends a null placeholder row, posts a scroll to it and
 * asks the activity for the next page.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.T_eight_CollectionActivity;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final T_eight_CollectionActivity activity;

    public InfiniteScrollListener(T_eight_CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        if (activity.hasMore) {
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            // Load the next page once the last item is reached
            if (!activity.isLoadingMore && lm != null && lm.findLastCompletelyVisibleItemPosition() == activity.items.size() - 1) {
                activity.isLoadingMore = true;
                activity.items.add(null);
                activity.recyclerView.post(new ScrollToLastRunnable(activity));
                activity.loadCollection();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
