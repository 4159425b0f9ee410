/*
 * String keys for the three ad SDKs; MediationType uses them as its Gson names.
 */
package com.zaltavia.android.constants;

public class AdSdkType {
    public static final String ADMOB    =    "admob";
    public static final String FACEBOOK =    "facebook";
    public static final String ADMOST   =    "admost";
}
