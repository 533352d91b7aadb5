package com.brivivel.android.app.model.briefcase;

/**
 * Hides the notifications of an event up to and including the notification id in attrs.version.
 * There is one per event: its id is "nc:clear:" followed by the event id.
 */
public class NotificationClearBriefcase extends Briefcase<NotificationClearBriefcase.ClearAttrs> {

    public static class ClearAttrs {
        public String version;
    }

    public NotificationClearBriefcase() {
        // for jackson
    }

    public NotificationClearBriefcase(String event, String notificationId) {
        super("nc:clear:" + event, new ClearAttrs(), true);
        attrs.version = notificationId;
    }
}
