/*
 * Models a sponsored entry that is merged into the timeline. Its type string chooses how the
 * timeline renders it, and id plus rev make up its identity for equality and hashing. The timeline
 * position comes from the publish time, or from the latest move-to-top date that has already
 * passed.
 */
package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLineItem.EntryType;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Advertisement implements TimeLineItem {

    public static final String TYPE_APP = "ads.app";
    public static final String TYPE_ECOMMERCE = "ads.ecommerce";
    public static final String TYPE_SESSION = "ads.session";
    public static final String TYPE_GALLERY = "ads.gallery";
    public static final String TYPE_BANNER = "ads.banner";
    public static final String TYPE_DOCUMENT = "ads.document";

    public static final String PUBLISH_NOW = "now";
    public static final String PUBLISH_SCHEDULED = "scheduled";

    public String type;

    public Advertisement.Entities entities;
    public Advertisement.AdAttrs attrs;

    /**
     * Defaults to "now", so getTimeStamp reads createdAt unless the JSON carries some other
     * publish value, in which case it reads scheduledAt.time instead.
     */
    public String publish = PUBLISH_NOW;
    public Date createdAt;
    public Advertisement.ScheduledAt scheduledAt;

    public String id;
    public String rev;

    public Hidden hidden;
    public Advertisement.MoveToTop moveTop;

    @JsonProperty("target")
    public String targetId;

    @JsonProperty("targetPlaceholderIcon")
    public int targetPlaceholderIcon = -1;

    /**
     * Two ads are equal only when both id and rev match, so a newer revision of the same ad counts
     * as a different item. Both fields must be non-null, because id.equals and rev.equals are
     * called on this object's values.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && o instanceof Advertisement) {
            Advertisement other = (Advertisement) o;
            if (this.id.equals(other.id)) {
                if (this.rev.equals(other.rev)) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * Hashes the same two fields that equals compares, so equal ads always share a hash.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + rev.hashCode();
        return result;
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        // A switch on a String needs type to be non-null. Any value not listed here, including
        // unknown types, falls through to the simple layout.
        switch (type) {
            case TYPE_SESSION:
                return TimeLineItem.EntryType.SPONSOR_ADS_SESSION;
            case TYPE_GALLERY:
                return TimeLineItem.EntryType.SPONSOR_ADS_GALLERY;
            case TYPE_BANNER:
            case TYPE_APP:
            case TYPE_ECOMMERCE:
            case TYPE_DOCUMENT:
            default:
                return TimeLineItem.EntryType.SPONSOR_ADS_SIMPLE;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Date getTimeStamp() {
        // Any publish value other than "now" dereferences scheduledAt, so scheduledAt must be
        // present for scheduled ads.
        Date key = PUBLISH_NOW.equals(publish) ? createdAt : scheduledAt.time;
        long now = System.currentTimeMillis();
        List<Date> dates = new ArrayList<>();
        // Uses an empty list as the fallback when moveTop or its at list is absent, so the loop
        // below then adds nothing.
        List<Date> moveTopTime = Utils.nullSafe(() -> moveTop.at, Collections.<Date>emptyList());
        for (Date date : moveTopTime) {
            // Only past move-to-top dates count, so a bump scheduled for later does not lift the
            // ad early. For example, with createdAt 10:00, move-to-top dates 12:00 and 18:00, and
            // now 14:00, the result is 12:00.
            if (date.getTime() < now) {
                dates.add(date);
            }
        }
        // The publish date is always added, so Collections.max never runs on an empty list.
        dates.add(key);
        return Collections.max(dates);
    }

    public static class Entities {
        /**
         * The target resolved from the app's features, or read from defaultTargetNode when no
         * feature holds it.
         */
        public AdsTarget target;
        public JsonNode defaultTargetNode;
    }

    public static class AdAttrs {
        public String caption;
        public Image image;
        public List<Image> images;
        public String url;
        public String googlePlay;
        public String fileurl;
        public String button;
        public String sessionId;
        /**
         * The session of sessionId, set from the schedule when ads are merged into the timeline.
         */
        public Session session;
    }

    public static class ScheduledAt {
        public Date time;
    }

    public static class MoveToTop {
        public List<Date> at;
    }
}
