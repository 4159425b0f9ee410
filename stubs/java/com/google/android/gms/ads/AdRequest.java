package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. Ads are a service that is not
 * rebuilt: no ad ever fills, and the failure callback runs.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
