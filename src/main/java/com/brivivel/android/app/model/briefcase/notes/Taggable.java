/*
 * Defines the common read-only view of an item that can be tagged: an id, a title, an icon URL and
 * an icon placeholder. It also tells Jackson how to build the right concrete class from JSON. The
 * "type" property picks the class, and visible=true keeps that property readable by the chosen
 * class.
 */
package com.brivivel.android.app.model.briefcase.notes;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A missing or unknown "type" value maps to defaultImpl Void, which Jackson deserializes as null
 * rather than as an object.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "type",
        defaultImpl = Void.class,
        visible = true
)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Attendee.class, name = "attendee"),
        @JsonSubTypes.Type(value = Exhibitor.class, name = "exhibitor"),
        @JsonSubTypes.Type(value = Speaker.class, name = "speaker"),
        @JsonSubTypes.Type(value = Sponsor.class, name = "sponsor"),
        @JsonSubTypes.Type(value = Session.class, name = "schedule-session"),
         @JsonSubTypes.Type(value = Place.class, name = "place"),
})
public interface Taggable {
    String getId();

    String getTitle();

    /**
     * @return image url
     */
    String getIconUrl();

    String getIconPlaceholder();
}
