package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A place on a map ("type": "place"). groupId names one of the feature's groups; MapFeature sets
 * placeGroup and placeholderIcon (the group name) from it.
 */
public class Place implements Taggable, Bookmarkable, SearchableItem, HasPriority {
    public String id;
    public String type;
    public String name;
    public String address;
    public double lat;
    public double lng;
    public String groupId;
    public Map<String, Double> priority;

    // Not stored: a cached config gets it again from MapFeature, and NO_GROUP must stay that instance.
    @JsonIgnore
    public Group placeGroup = Group.NO_GROUP;
    public String placeholderIcon;

    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FollowBriefcase.FollowType getBookmarkType() {
        return FollowBriefcase.FollowType.place;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getIconPlaceholder() {
        return placeholderIcon;
    }

    @Override
    public List<String> searchBy() {
        return Arrays.asList(name, address);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
