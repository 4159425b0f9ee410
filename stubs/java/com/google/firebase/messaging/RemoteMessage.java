package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase, a push and analytics service that is not rebuilt here. A message has a data payload and an optional notification part.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String clickAction;

        public Notification(String clickAction) {
            this.clickAction = clickAction;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
