/*
 * A tag attached to a badge, mapped by Jackson, with id, revision, name, visibility and two dates.
 * The name can also come from a nested "attrs" object.
 */
package com.brivivel.android.app.model.profile.tags;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

public class BadgeTag {
    public String id;
    public String rev;

    @JsonProperty("name")
    public String name;

    /**
     * Starts as Hidden.shown(), so a tag read without hidden data keeps that value.
     */
    public Hidden hidden = Hidden.shown();

    @JsonProperty("attrs")
    public void setAttrs(JsonNode node) {
        // Reads attrs.name. If that key is missing, path gives a missing node whose asText is "",
        // so name becomes empty and replaces any top-level name set earlier.
        name = node.path("name").asText();
    }

    /**
     * Only addedAt is also written with the custom full-date serializer. createdAt is custom only
     * when read.
     */
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    public Date addedAt;

    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date createdAt;
}
