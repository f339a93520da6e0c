/*
 * Run through post after the scroll callback, it tells the adapter that the null loading row now
 * sits at the last index.
 */
package app.instagram.paging;

public class IgtvLoadMoreTask implements Runnable {

    public final IgtvFragment fragment;

    public IgtvLoadMoreTask(IgtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemInserted(fragment.items.size() - 1);


    }
}
