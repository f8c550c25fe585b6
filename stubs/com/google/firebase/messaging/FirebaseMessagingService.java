/* Stand-in for Firebase's FirebaseMessagingService (the push service is not rebuilt here). */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service push messages are delivered to. Nothing pushes here: a test or the lead delivers a
 * message by calling onMessageReceived on the created service with a RemoteMessage it builds.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
