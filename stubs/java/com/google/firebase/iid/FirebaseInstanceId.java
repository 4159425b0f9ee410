package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase, a push and analytics service that is not rebuilt here. The instance id gives one token for the life of the process.
 */
public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
