// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.nativead.NativeAdView: an empty view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Lacks the library's setNativeAd and asset-view setters, and has no constructors that take an
 * AttributeSet.
 */
public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
