// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.nativead.NativeAd (never loaded).
package com.google.android.gms.ads.nativead;

/**
 * Declares none of the library's abstract members, such as getHeadline or destroy.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
