/*
 * Loads the next page of posts once the last row is fully visible, while a next page exists and no
 * load is already running.
 */
package app.ui.download;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityPost;

public class PostScrollListener extends RecyclerView.OnScrollListener
{
    public final ActivityPost post;

    public PostScrollListener(ActivityPost post)
    {
        this.post = post;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        if (post.hasNextPage)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (!post.isLoadingMore && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == post.posts.size() - 1)
            {
                // Set before loadPosts so later scroll callbacks skip this block until
                // isLoadingMore is false again.
                post.isLoadingMore = true;

                // The null entry stands for the extra row; its insertion notice is posted rather
                // than sent here, so the adapter changes outside RecyclerView's scroll callback.
                post.posts.add(null);
                post.recyclerView.post(new PostLoadTask(post));

                post.loadPosts();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
    }
}
