package app.instagram.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PostScrollListener extends RecyclerView.OnScrollListener {

    public final PostFragment fragment;

    public PostScrollListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Stop here once the last page reported no next page.
        if (!fragment.hasNextPage)
            return;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Start a load only when none is running and the last completely visible position equals the last index of
        // items.
        if (!fragment.loadingMore && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == (fragment.items.size() - 1)) {
            // This is set before loadPage so that loadPage skips the full-screen progress bar and
            // onResponse knows a placeholder row is last.
            fragment.loadingMore = true;
            // a null item stands for the loading row at the end of the list
            fragment.items.add(null);
            // Posted rather than called here, so the adapter call runs after this scroll callback
            // returns.
            fragment.recyclerView.post(new PostLoadMoreTask(fragment));
            fragment.loadPage();
        }

    }
}
