/*
 * String codes for subscription state; UserDefault writes SUBSCRIBED or BEFORE_SUBSCRIBED into
 * VersionResponse.isSubscribed.
 */
package com.zaltavia.android.constants;

public final class Subscription {
    public static final String NEVER_SUBSCRIBED = "0";
    public static final String SUBSCRIBED = "1";
    public static final String BEFORE_SUBSCRIBED = "-1";
}
