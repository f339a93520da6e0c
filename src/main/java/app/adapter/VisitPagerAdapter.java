package app.adapter;

import android.os.Bundle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class VisitPagerAdapter extends FragmentStateAdapter {

    public Bundle args;
    /**
     * The page count comes from this array: three titles give three pages.
     */
    public String[] titles = {"Story", "Post", "IGTV"};

    public VisitPagerAdapter(c.n.b.o fragmentActivity, Bundle args) {
        super(fragmentActivity);
        this.args = args;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

}
