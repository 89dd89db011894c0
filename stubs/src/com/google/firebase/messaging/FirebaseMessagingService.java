// Stand-in for firebase-messaging's FirebaseMessagingService: the service FCM starts with a received message or a new
// registration token. Without Google Play services nothing delivers them here; the host (or a test) calls the two callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
