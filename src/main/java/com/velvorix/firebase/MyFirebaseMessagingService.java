package com.velvorix.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velvorix.AppController;
import com.velvorix.R;
import com.velvorix.activities.MainActivity;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.WebServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    PushNotification dataPush;
    Boolean isLollipoop = false;
    int smallIcon;
    private String title;
    private String body;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        try {
            BasePreferenceHelper pref = new BasePreferenceHelper(this);
            // The notification body is parsed as JSON. A data-only message (no notification part), a
            // body that is not JSON, or one that has no "IsExpiry" boolean, throws JSONException and
            // falls through to a plain notification.
            JSONObject object = new JSONObject(remoteMessage.getNotification() == null ? "" : remoteMessage.getNotification().getBody());
            pref.setCardExpired(object.getBoolean("IsExpiry"));
            // Broadcast only after the expiry flag is stored, so listeners for event 11 read the
            // new value.
            AppController.broadcastEvent(11, "");
        } catch (JSONException e) {
            // Not a card-expiry payload, show it as a regular notification
            sendNotification(data.get("title"), data.get("body"));
        }
    }

    /**
     * Called when a new FCM token is generated.
     */
    @Override
    public void onNewToken(String s) {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        BasePreferenceHelper pref = new BasePreferenceHelper(this);
        pref.setFirebase_TOKEN(refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Marks the token as not yet sent and pushes it to the server when the user is logged in.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Clear the "token sent" flag first. If the user is not logged in now, the token stays
        // marked as pending and can be pushed after login.
        new BasePreferenceHelper(this).didSendToken(false);
        if (new BasePreferenceHelper(this).isLogin())
            WebServices.performPushWork(this);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title, String messageBody) {
        // Missing title or body falls back to placeholder text so the notification still shows.
        if (messageBody == null)
            messageBody = "Message Body";
        if (title == null)
            title = "Title";

        smallIcon = R.drawable.not_icon;
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity on the back stack instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code of 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
        // its extras on every message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.icon_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The constant ID 0 means each new message replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
