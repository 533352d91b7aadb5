/*
 * Tells Jackson how to read and write note tags of different kinds: each subclass is written with
 * its registered name, and on reading that name selects EventTag, TextTag or ObjectTag.
 */
package com.brivivel.android.app.model.briefcase.notes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A tag of a note. The "type" property, equal to getType(), picks the class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = EventTag.class, name = EventTag.TYPE),
        @JsonSubTypes.Type(value = TextTag.class, name = TextTag.TYPE),
        @JsonSubTypes.Type(value = ObjectTag.class, name = ObjectTag.TYPE)
})
public abstract class NoteTag {

    // Ignored so that "type" is written once, by the type info, and not a second time as an
    // ordinary property.
    @JsonIgnore
    public abstract String getType();

    @JsonIgnore
    public abstract String getTitle();
}
