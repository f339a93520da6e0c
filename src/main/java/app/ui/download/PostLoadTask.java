/*
 * Posted to the RecyclerView so the adapter learns, outside the scroll callback, that the last
 * posts entry was just inserted.
 */
package app.ui.download;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityPost;

public class PostLoadTask implements Runnable
{
    public final ActivityPost post;

    public PostLoadTask(ActivityPost post)
    {
        this.post = post;
    }

    @Override
    public void run()
    {
        post.postsAdapter.notifyItemInserted(post.posts.size() - 1);
    }
}
