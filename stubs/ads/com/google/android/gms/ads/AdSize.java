// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize INVALID = new AdSize(0, 0);

    /**
     * Width and height are dropped here, whereas the real AdSize returns them from getWidth and
     * getHeight.
     */
    public AdSize(int width, int height) {
    }
}
