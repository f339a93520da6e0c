/*
 * Same paging logic as for posts, for the TV list: when a next page exists, no load is running and
 * the last item is fully visible, it appends a null row, posts its insertion notice and calls
 * loadTv.
 */
package app.ui.download;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityTV;

public class TvScrollListener extends RecyclerView.OnScrollListener
{
    public final ActivityTV tv;

    public TvScrollListener(ActivityTV tv)
    {
        this.tv = tv;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        if (tv.hasNextPage)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With 10 entries the load starts when position 9 is completely visible.
            if (!tv.isLoadingMore && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == tv.posts.size() - 1)
            {
                tv.isLoadingMore = true;

                tv.posts.add(null);
                tv.recyclerView.post(new TvLoadTask(tv));

                tv.loadTv();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
    }
}
