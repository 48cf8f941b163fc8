package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: hands out one token for this install, made on first use.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
