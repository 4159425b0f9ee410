package com.zaltavia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * ANDROID_ID, stable for this app on this device. Where the system has none, an id made once
     * is kept in the default preferences, so ratings keyed by it stay with the device.
     */
    public static String getUniqueDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "" when the package cannot be looked up.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
