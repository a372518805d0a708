/*
 * Stand-in for Firebase's FirebaseInstanceIdService, which the served firebase-iid no longer has.
 * Only the members the app's service overrides; a refreshed token is announced by calling
 * onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
