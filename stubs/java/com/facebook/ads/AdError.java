package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: ads never fill.
 */
public class AdError {

    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
