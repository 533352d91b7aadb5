package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * What an ad promotes. The "type" property picks the class, with the same names as Taggable; an
 * unknown type reads as null.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = Void.class,
        visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Speaker.class, name = "speaker"),
        @JsonSubTypes.Type(value = Sponsor.class, name = "sponsor"),
        @JsonSubTypes.Type(value = Exhibitor.class, name = "exhibitor")
})
public interface AdsTarget {
    String getId();

    String getType();

    String getTitle();

    String getSubtitle();

    String getSubsubtitle();

    String getIconUrl();
}
