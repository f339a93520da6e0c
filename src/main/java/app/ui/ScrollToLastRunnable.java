/*
 * Runnable that tells the collection adapter an item was inserted at index items.size() - 1.
 */
package app.ui;

import com.Zallelin.GetLikeInsta.T_eight_CollectionActivity;

public class ScrollToLastRunnable implements Runnable
{
    public final T_eight_CollectionActivity activity;

    public ScrollToLastRunnable(T_eight_CollectionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The item must already be in items when this runs. With an empty list the index is -1.
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
    }
}
