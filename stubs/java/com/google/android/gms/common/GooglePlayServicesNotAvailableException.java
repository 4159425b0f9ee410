package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, which no registry here serves: this device has no
 * advertising id.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
