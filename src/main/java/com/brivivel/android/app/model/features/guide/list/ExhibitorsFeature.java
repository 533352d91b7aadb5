/*
 * Builds the exhibitors feature from config JSON and gives every exhibitor the feature's icon as
 * its placeholder. The same list is exposed as items, as bookmarkable items and as taggable items.
 * categories holds the groups that the exhibitors' category ids refer to.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExhibitorsFeature extends Feature
        implements BookmarkableFeature<Exhibitor>, HasItems<Exhibitor>, HasTaggableItems {

    public final List<Exhibitor> exhibitors;
    public List<Group> categories;

    /**
     * Jackson passes the exhibitors and icon properties to this creator. Stamping placeholderIcon
     * here means every exhibitor already has it once construction ends. A missing exhibitors
     * property leaves the list null, and the loop is skipped.
     */
    @JsonCreator
    public ExhibitorsFeature(@JsonProperty("exhibitors") List<Exhibitor> exhibitors,
                             @JsonProperty("icon") String icon) {
        this.exhibitors = exhibitors;
        this.icon = icon;
        if (exhibitors != null) {
            for (Exhibitor exhibitor : exhibitors) {
                exhibitor.placeholderIcon = icon;
            }
        }
    }

    @Override
    public List<Exhibitor> getItems() {
        return exhibitors;
    }

    @Override
    public List<Exhibitor> getBookmarkableItems() {
        return exhibitors;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        // Copies into a new list to widen Exhibitor to Taggable; a null list gives an empty list
        // instead.
        return exhibitors == null ? Collections.<Taggable>emptyList() : new ArrayList<>(exhibitors);
    }
}
