package com.facebook;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
