// Stand-in for the Audience Network class com.facebook.ads.NativeAdView (an empty view).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAdView(Context context) {
        super(context);
    }

    public static View render(Context context, NativeAd nativeAd) {
        // Returns an empty view, whereas the real render lays out the ad's content.
        return new NativeAdView(context);
    }
}
