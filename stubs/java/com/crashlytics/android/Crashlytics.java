package com.crashlytics.android;

/**
 * Stand-in for Fabric Crashlytics, a crash-reporting service that is not rebuilt here.
 */
public class Crashlytics {
}
