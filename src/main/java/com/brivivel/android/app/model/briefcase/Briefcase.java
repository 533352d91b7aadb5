/*
 * Base class for stored user-action records. Jackson picks the concrete subclass from the "type"
 * property, and each subclass fixes the attrs payload type T. Every record shares an id, a
 * revision, a hidden marker and a creation timestamp in seconds.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Briefcase class holds user actions like follows,
 * notes, schedule changes etc.
 *
 * See the registered subtypes below for the complete list of possible actions.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
              include = JsonTypeInfo.As.PROPERTY,
              property = "type",
              defaultImpl = Void.class,
              visible = true)
@JsonSubTypes({
        // Because defaultImpl is Void, a record whose type matches none of these names
        // deserializes to null instead of raising an error.
        @JsonSubTypes.Type(value = FollowBriefcase.class, name = "follow"),
        @JsonSubTypes.Type(value = NotificationClearBriefcase.class, name = "nc:clear"),
        @JsonSubTypes.Type(value = ChatReadBriefcase.class, name = "chat:read"),
        @JsonSubTypes.Type(value = ScheduleBriefcase.class, name = "schedule"),
        @JsonSubTypes.Type(value = ChatClearBriefcase.class, name = "chat:clear"),
        @JsonSubTypes.Type(value = NotificationReadBriefcase.class, name = "nc:read"),
        @JsonSubTypes.Type(value = CouchmarkBriefcase.class, name = "session:couchmark"),
        @JsonSubTypes.Type(value = AdsHideBriefcase.class, name = "ads:hide"),
        @JsonSubTypes.Type(value = NoteBriefcase.class, name = "note")
})
public abstract class Briefcase<T> implements Identifiable {
    public String id;
    public String rev;
    // Defaults to shown, so a record whose JSON omits hidden counts as visible.
    public Hidden hidden = Hidden.shown();
    public long timestamp;
    public T attrs;

    public Briefcase() {
        // for jackson
    }

    public Briefcase(String id, T attrs, boolean hidden) {
        this.id = id;
        // New records start with an empty revision.
        this.rev = "";
        this.hidden = hidden ? Hidden.shown() : Hidden.hidden("deleted from briefcase");
        // Stores whole seconds since the epoch: 1,700,000,123,456 ms becomes 1,700,000,123.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.attrs = attrs;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // Delegates to the payload, so attrs must be non-null.
        return attrs.toString();
    }

    // A null hidden field, such as one from an explicit JSON null, is treated as not hidden.
    @JsonIgnore
    public boolean isBriefcaseHidden() {
        return hidden != null && hidden.status;
    }
}
