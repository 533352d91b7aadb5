package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag naming an item (attendee, speaker, sponsor, exhibitor, session or place) of an event.
 */
public class ObjectTag extends NoteTag {
    static final String TYPE = "object-tag";

    public String event;
    public Taggable object;

    public ObjectTag() {
        // for jackson
    }

    public ObjectTag(String event, Taggable object) {
        this.event = event;
        this.object = object;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getTitle() {
        return object.getTitle();
    }
}
