// Stand-in for Facebook Audience Network's AdError (the Audience Network SDK is not served here): why an ad
// request brought no ad.
package com.facebook.ads;

public final class AdError {
    /** The code of a request the network has no ad for. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
