/*
 * Checks that MyFirebaseMessagingService posts exactly one notification for a message that has a
 * notification part. That notification has a fixed title, color and icon, and a tap intent that
 * opens MainActivity. A message without a notification part must post none. StartApp also uses
 * push.
 */
package com.ixnoto.geosync_go_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    // Hands the message to the service as Firebase would and returns the notifications posted
    static List<Notification> push(RemoteMessage message) {
        // Creates the service under Robolectric and calls onMessageReceived directly, with no
        // Firebase delivery involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Read from the shadow NotificationManager, which keeps every notification posted during
        // the test.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageWithNotificationPostsOneThatOpensMainActivity() {
        List<Notification> posted =
                push(new RemoteMessage(new RemoteMessage.Notification("Survey ready")));

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The title is fixed, and the message's own text becomes the body.
        assertEquals("GeoSync Go Plus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Survey ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Color.parseColor("#2E7D32"), notification.color);
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        // The content intent's saved Intent targets MainActivity, so tapping the notification
        // opens it.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutNotificationPostsNone() {
        // A message whose notification part is null must post nothing.
        assertTrue(push(new RemoteMessage(null)).isEmpty());
    }
}
