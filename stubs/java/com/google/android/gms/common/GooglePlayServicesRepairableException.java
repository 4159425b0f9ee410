package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, which no registry here serves: this device has no
 * advertising id.
 */
public class GooglePlayServicesRepairableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesRepairableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
