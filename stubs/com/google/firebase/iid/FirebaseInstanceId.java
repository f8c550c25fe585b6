/* Stand-in for Firebase's FirebaseInstanceId (the push service is not rebuilt here). */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app install's identity for push messages. Its token is a random UUID made once per install
 * (here: per process, which is one install under Robolectric).
 */
public class FirebaseInstanceId {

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
