/*
 * Runnable that notifies the TV adapter of the row just appended at the end of the posts list.
 */
package app.ui.download;

import com.Zallelin.GetLikeInsta.igtvpost.ActivityTV;

public class TvLoadTask implements Runnable
{
    public final ActivityTV tv;

    public TvLoadTask(ActivityTV tv)
    {
        this.tv = tv;
    }

    @Override
    public void run()
    {
        tv.tvAdapter.notifyItemInserted(tv.posts.size() - 1);
    }
}
