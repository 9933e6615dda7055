package com.ixnoto.geosync_go_plus;

import android.app.Notification;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/*
 * Starts the app in Robolectric, its host here, doing Android's part and no more: binds the
 * stand-in GNSS Direct service, launches MainActivity and prints its status, then hands one
 * push message (its body from -Dpush) to MyFirebaseMessagingService and prints the
 * notification it posts. Run only when named: mvn test -Dtest=StartApp -Dpush="..."
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launch runs first, so the status lines print before any notification.
        System.out.println("MainActivity status:\n" + MainActivityTest.launch());
        // Without -Dpush, this text is the message body.
        String body = System.getProperty("push", "Hello from GeoSync Go Plus");
        // Each posted notification prints as title and text; if none is posted, nothing prints.
        for (Notification notification :
                MyFirebaseMessagingServiceTest.push(new RemoteMessage(new RemoteMessage.Notification(body)))) {
            System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
