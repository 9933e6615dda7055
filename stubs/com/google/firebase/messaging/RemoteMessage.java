/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, which no registry here serves:
 * a push message, holding the notification that it may carry and that notification's body.
 */
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification mNotification;

    public RemoteMessage(Notification notification) {
        mNotification = notification;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mBody;

        public Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
