// Stand-in for the Audience Network class com.facebook.ads.AdError.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final String errorMessage;

    /**
     * The code is dropped here, whereas the real AdError keeps it for getErrorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
