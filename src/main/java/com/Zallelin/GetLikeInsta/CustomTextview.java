/*
 * Adds no behaviour of its own: each of the three constructors only forwards to the matching
 * AppCompatTextView constructor, which is the one the layout inflater calls with the attribute
 * set.
 */
package com.Zallelin.GetLikeInsta;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView used by the layouts for txt_refresh and time_ago; it adds nothing to AppCompatTextView.
 */
public class CustomTextview extends AppCompatTextView {

    public CustomTextview(Context context) {
        super(context);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
