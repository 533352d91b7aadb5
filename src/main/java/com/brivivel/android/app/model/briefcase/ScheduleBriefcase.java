package com.brivivel.android.app.model.briefcase;

/**
 * A session in my schedule, with the reminder in minutes before its start. favorite false stores
 * the same record hidden.
 */
public class ScheduleBriefcase extends BookmarkableBriefcase<ScheduleBriefcase.ScheduleAttrs> {

    public static class ScheduleAttrs {
        public String event;
        public String session;
        public int mins;
    }

    public ScheduleBriefcase() {
        // for jackson
    }

    public ScheduleBriefcase(String eventId, String sessionId, int mins, boolean favorite) {
        super("schedule:" + eventId + ":" + sessionId, new ScheduleAttrs(), favorite);
        attrs.event = eventId;
        attrs.session = sessionId;
        attrs.mins = mins;
    }

    @Override
    public String getEvent() {
        return attrs.event;
    }

    @Override
    public String getItemId() {
        return attrs.session;
    }
}
