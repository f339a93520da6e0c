package com.Zallelin.GetLikeInsta;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinLayManager extends LinearLayoutManager {
    /**
     * The context is only passed on. The list is always vertical and never reversed.
     */
    public WrapContentLinLayManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Ignores IndexOutOfBoundsException thrown by the superclass
        try{
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException ignored){

        }
    }

}
