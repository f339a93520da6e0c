package com.Zallelin.GetLikeInsta;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinLayManager extends LinearLayoutManager {
    /**
     * The context is not used. The list is always vertical and never reversed.
     */
    public WrapContentLinLayManager(Context context) {
        super(VERTICAL, false);
    }

    @Override
    public void v0(RecyclerView.t recycler, RecyclerView.y state) {
        // Ignores IndexOutOfBoundsException thrown by the superclass
        try{
            super.v0(recycler, state);
        }
        catch (IndexOutOfBoundsException ignored){

        }
    }

}
