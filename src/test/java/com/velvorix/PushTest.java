/*
 * Drives push handling end to end through the real messaging service, login screen and
 * preferences. Tokens enter through onNewToken and are kept in preferences with a sent flag. The
 * upload finishes asynchronously, so waitFor polls the test server from AppTestBase until it holds
 * the token. Incoming messages go through onMessageReceived, and their effects are read back from
 * the notification manager's Robolectric shadow, the preferences and AppController's event
 * subject.
 */
package com.velvorix;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.firebase.MyFirebaseMessagingService;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.WebServices;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: push registration after sign-in, token refresh, and received messages. */
public class PushTest extends AppTestBase {

    /**
     * Each call creates and starts a new service instance, so nothing carries over between calls
     * except what the service writes elsewhere, such as preferences.
     */
    private static MyFirebaseMessagingService service() {
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private static BasePreferenceHelper prefs() {
        return new BasePreferenceHelper(context());
    }

    /** The token FCM hands out before anyone signs in is kept, then subscribed on the server at sign-in. */
    @Test
    public void signInSubscribesTheDeviceToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Before sign-in the token is only stored: the next two asserts require it to be saved but
        // not yet marked as sent.
        service().onNewToken(token);
        assertEquals(token, prefs().getFirebase_TOKEN());
        assertFalse(prefs().didSendToken());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context(), LoginActivity.class).putExtra("showLogin", true)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_email)).setText("ayesha@example.com");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("secret123");
        // Sign-in goes through the real form and button, with no direct call to the push work, so
        // the login path itself must start the upload.
        activity.findViewById(R.id.btn_login).performClick();

        // Both conditions are polled because the upload is asynchronous: the server must first
        // hold this exact token for the account, then the sent flag must be set.
        waitFor(() -> token.equals(server.deviceToken("923001234567")));
        waitFor(() -> prefs().didSendToken());
    }

    /** A token refreshed while signed in (after an earlier one was sent) is sent again. */
    @Test
    public void refreshedTokenIsSentAgain() throws Exception {
        signIn("bilal@example.com", "secret123");
        // The token is planted and pushed with performPushWork directly, which puts a known
        // earlier token on the server before the refresh.
        prefs().setFirebase_TOKEN("token-before-refresh");
        WebServices.performPushWork(context());
        waitFor(() -> prefs().didSendToken());
        assertEquals("token-before-refresh", server.deviceToken("bilal@example.com"));

        // Nothing starts push work after this point, so the server's value matching the Firebase
        // token below shows that onNewToken uploaded it by itself while signed in.
        service().onNewToken(FirebaseInstanceId.getInstance().getToken());

        waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.deviceToken("bilal@example.com")));
    }

    /**
     * A plain message, with a notification part or data only, becomes a notification that opens MainActivity; an expiry
     * message stores the flag and broadcasts 11.
     */
    @Test
    public void messagesShowANotificationOrStoreTheExpiry() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Weekend deal");
        data.put("body", "20% off at Kolachi Grill");
        service().onMessageReceived(new RemoteMessage(data, "20% off at Kolachi Grill"));

        List<Notification> shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Weekend deal", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off at Kolachi Grill", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // The same map is reused with only the title changed, and the null second argument makes
        // this a data-only message.
        data.put("title", "Data only");
        service().onMessageReceived(new RemoteMessage(data, null));
        assertEquals("Data only", shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        List<Object> events = new ArrayList<>();
        Disposable subscription = AppController.getPublishSubject().subscribe(pair -> events.add(pair.first));
        try {
            service().onMessageReceived(new RemoteMessage(new HashMap<>(), "{\"IsExpiry\":true}"));
        } finally {
            // Disposed in finally, so a failing call cannot leave this collector attached to the
            // app-wide subject for later tests.
            subscription.dispose();
        }
        // There is no waitFor here: the expiry flag and the event must already exist when
        // onMessageReceived returns, because the collector is disposed right after that call.
        assertTrue(prefs().isCardExpired());
        assertEquals(1, events.size());
        assertEquals(11, events.get(0));
        // After two shown messages and one expiry message, the manager still holds 1 notification:
        // the data-only one replaced the first, and the expiry message added none.
        assertEquals(1, shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }
}
