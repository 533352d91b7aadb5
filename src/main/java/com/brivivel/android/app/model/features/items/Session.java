/*
 * Holds one schedule session as public fields and answers the Identifiable, Taggable,
 * SearchableItem and HasPriority accessors straight from them, with nothing computed on the way.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasPriority;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A schedule session ("type": "schedule-session"). track and speakers hold track and speaker ids;
 * trackColor and placeholderIcon are filled in by ScheduleFeature.
 */
public class Session implements Identifiable, Taggable, SearchableItem, HasPriority {
    public String id;
    public String type;
    public String title;
    public String location;
    public String description;
    public Date startTime;
    public Date endTime;
    public List<String> track;
    public List<String> speakers;
    public List<FileItem> files;
    public Map<String, Double> priority;

    public String trackColor;
    public String placeholderIcon;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIconUrl() {
        // No URL is ever given, so getIconPlaceholder is the only image source this item offers.
        return null;
    }

    @Override
    public String getIconPlaceholder() {
        return placeholderIcon;
    }

    @Override
    public List<String> searchBy() {
        // Fixed-size list in the order title, location, description; any entry may be null and is
        // passed on as is.
        return Arrays.asList(title, location, description);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
