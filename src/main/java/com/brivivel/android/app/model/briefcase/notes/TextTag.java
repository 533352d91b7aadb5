/*
 * A note tag made of free text, which also serves as its title; TYPE is the name NoteTag registers
 * for this class.
 */
package com.brivivel.android.app.model.briefcase.notes;

/**
 * A tag of free text.
 */
public class TextTag extends NoteTag {
    static final String TYPE = "text-tag";

    public String text;

    public TextTag() {
        // for jackson
    }

    public TextTag(String text) {
        this.text = text;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
