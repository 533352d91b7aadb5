package com.brivivel.android.app.model.briefcase.notes;

import com.brivivel.android.app.model.briefcase.Briefcase;

import java.util.List;

/**
 * A note of the user: its text and tags.
 */
public class NoteBriefcase extends Briefcase<NoteBriefcase.NoteAttrs> {

    public static class NoteAttrs {
        public String text;
        public List<NoteTag> tags;
    }

    public NoteBriefcase() {
        // for jackson
    }

    /**
     * A shown note stamped now; id is the note's own id (a new one or the edited note's).
     */
    public NoteBriefcase(String id, String text, List<NoteTag> tags) {
        super(id, new NoteAttrs(), true);
        attrs.text = text;
        attrs.tags = tags;
    }
}
