/*
 * Stand-in for Firebase's FirebaseInstanceId: an instance-id token is issued by Google's servers,
 * which can't be had here. Only the members the app calls; the token is made on the device once
 * per run. It replaces the class of the same name in firebase-iid (the build leaves that one out).
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();
    private final String mToken = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public String getToken() {
        return mToken;
    }
}
