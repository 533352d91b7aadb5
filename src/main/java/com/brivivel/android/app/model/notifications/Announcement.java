package com.brivivel.android.app.model.notifications;

/**
 * A message the organiser sent to every attendee.
 */
public class Announcement extends Notification {

    public AnnouncementEntry entry;

    public static class AnnouncementEntry {
        public String text;
    }
}
