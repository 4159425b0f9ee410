package com.facebook;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events). The current token lives for this process only.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final long expiresAt;

    public AccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
