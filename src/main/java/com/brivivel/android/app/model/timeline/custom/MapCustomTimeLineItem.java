/*
 * Timeline entry built locally for a map, holding a timestamp, a map image URL, a feature id and
 * an event name, all set once in the constructor. It reports the MAP entry type and a fixed id.
 * Equality and hashing use all four fields, because the id cannot tell two instances apart.
 */
package com.brivivel.android.app.model.timeline.custom;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLineItem.EntryType;

import java.util.Date;

public class MapCustomTimeLineItem implements TimeLineItem {

    /**
     * Exposed only through getTimeStamp. The Date is stored and returned as passed, without a copy
     * here.
     */
    private final Date timestamp;

    public final String mapImageUrl;
    public final String featureId;
    public final String eventName;

    public MapCustomTimeLineItem(Date timestamp, String mapImageUrl, String featureId, String eventName) {
        this.timestamp = timestamp;
        this.mapImageUrl = mapImageUrl;
        this.featureId = featureId;
        this.eventName = eventName;
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.MAP;
    }

    @Override
    public Date getTimeStamp() {
        return timestamp;
    }

    @Override
    public String getId() {
        // Every instance returns this same string, so the id alone cannot distinguish map items.
        // equals compares the fields instead.
        return "maps-custom-item";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MapCustomTimeLineItem)) return false;

        MapCustomTimeLineItem that = (MapCustomTimeLineItem) o;

        // Each comparison is null-safe: two nulls match, and a null never matches a value.
        if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null)
            return false;
        if (featureId != null ? !featureId.equals(that.featureId) : that.featureId != null)
            return false;
        if (mapImageUrl != null ? !mapImageUrl.equals(that.mapImageUrl) : that.mapImageUrl != null)
            return false;
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal items hash alike. For
        // example, an item with all four fields null hashes to 0.
        int result = mapImageUrl != null ? mapImageUrl.hashCode() : 0;
        result = 31 * result + (featureId != null ? featureId.hashCode() : 0);
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
