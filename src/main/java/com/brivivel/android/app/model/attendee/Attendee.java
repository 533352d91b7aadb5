/*
 * Holds an event attendee as deserialized by Jackson. The same object serves as a bookmark target,
 * a searchable item and a timeline entry. Display values and most search terms come from
 * badge.attrs. Search also adds nicknames parsed from social metadata stored in profile.settings.
 * Identity is the pair id and rev.
 */
package com.brivivel.android.app.model.attendee;

import android.text.TextUtils;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLineItem.EntryType;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Because defaultImpl is Attendee itself, a payload with a missing or unregistered type id still
 * deserializes as an Attendee.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = Attendee.class,
    visible = true)
public class Attendee implements
        Bookmarkable,
        Taggable,
        SearchableItem,
        TimeLineItem {

    public String id;
    public String rev;

    public Badge badge;
    public Profile profile;

    public List<String> labels;

    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date createdAt;

    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date updatedAt;

    /**
     * Holds "attendee" whenever the JSON does not supply a type.
     */
    @JsonProperty("type")
    public String type = "attendee";

    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date checkedAt;

    public boolean checkedIn;

    public boolean isBanned;

    /**
     * Reads badge.attrs.name directly, so badge and attrs must be set. getSafeName is the variant
     * that tolerates missing values.
     */
    @Override
    public String toString() {
        return badge.attrs.name;
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.OTHER;
    }

    @Override
    public Date getTimeStamp() {
        return createdAt;
    }

    @Override
    public FollowBriefcase.FollowType getBookmarkType() {
        return FollowBriefcase.FollowType.profile;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Builds the search terms from eight fixed badge fields, then from tag names, then from social
     * nicknames. Arrays.asList keeps nulls, so the list can hold null entries for empty badge
     * fields.
     */
    @Override
    public List<String> searchBy() {
        List<String> searchBy = new ArrayList<>(Arrays.asList(
                badge.attrs.name,
                badge.attrs.address,
                badge.attrs.email,
                badge.attrs.phone,
                badge.attrs.position,
                badge.attrs.website,
                badge.attrs.company,
                badge.attrs.bio
        ));
        if (badge.attrs.tags != null) {
            for (BadgeTag tag : badge.attrs.tags) {
                searchBy.add(tag.name);
            }
        }
        // profile.settings must be non-null. Each key ending in "_metadata" whose value is a JSON
        // object can add one term. For example, the value {"name":"Sam"} under key "x_metadata"
        // has no nickname, so it adds "Sam".
        for (Map.Entry<String, String> entry : profile.settings.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.endsWith("_metadata")) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        JSONObject metadata = new JSONObject(value);
                        // optString returns the given null when the key is absent, which lets the
                        // empty check fall through to "name".
                        String nick = metadata.optString("nickname", null);
                        if (TextUtils.isEmpty(nick)) {
                            nick = metadata.optString("name", null);
                        }
                        if (!TextUtils.isEmpty(nick)) {
                            searchBy.add(nick);
                        }
                    } catch (JSONException e) {
                        // A malformed metadata value is logged and skipped, so the remaining
                        // settings are still searched.
                        Timber.e(e, "can't parse social metadata:\n%s", value);
                    }
                }
            }
        }
        return searchBy;
    }

    @JsonIgnore
    public boolean isBanned() {
        return isBanned || profile.isBanned;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && o instanceof Attendee) {
            Attendee other = (Attendee) o;
            if (this.id.equals(other.id)) {
                if (this.rev.equals(other.rev)) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * Combines the same two fields that equals compares, which keeps equal attendees in the same
     * hash bucket.
     */
    @Override
    public int hashCode() {
        int result = rev.hashCode();
        result = 31 * result + id.hashCode();
        return result;
    }

    /**
     * Returns an empty string when badge, attrs or name is missing, instead of throwing the way
     * toString does.
     */
    public String getSafeName() {
        return Utils.nullSafe(() -> badge.attrs.name, "");
    }

    @Override
    public String getTitle() {
        return getSafeName();
    }

    @Override
    public String getIconUrl() {
        return Utils.nullSafe(() -> badge.attrs.icon, "");
    }

    @Override
    public String getIconPlaceholder() {
        return "attendee";
    }
}
