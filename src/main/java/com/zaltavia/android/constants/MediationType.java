/*
 * Gson reads and writes these constants under the AdSdkType strings, not under the enum constant
 * names.
 */
package com.zaltavia.android.constants;

import com.google.gson.annotations.SerializedName;

public enum MediationType {
    @SerializedName(AdSdkType.ADMOB)
    AdMob,
    @SerializedName(AdSdkType.FACEBOOK)
    FbAn,
    @SerializedName(AdSdkType.ADMOST)
    AdMost
}
