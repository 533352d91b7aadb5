package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag naming an event.
 */
public class EventTag extends NoteTag {
    static final String TYPE = "event-tag";

    public String event;
    public String name;
    /**
     * URL of the event's icon.
     */
    public String icon;

    public EventTag() {
        // for jackson
    }

    public EventTag(String event, String name, String icon) {
        this.event = event;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
