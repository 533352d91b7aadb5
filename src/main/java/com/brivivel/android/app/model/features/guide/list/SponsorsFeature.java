/*
 * Builds the sponsors feature from config JSON and gives every sponsor the feature's icon as its
 * placeholder. The one sponsors list is exposed as items, as bookmarkable items and as taggable
 * items. levels lists the sponsor levels, each with its own priority map for sorting.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SponsorsFeature extends Feature
        implements BookmarkableFeature<Sponsor>, HasItems<Sponsor>, HasTaggableItems {

    public final List<Sponsor> sponsors;
    public List<SponsorsFeature.Level> levels;

    /**
     * Jackson passes sponsors and icon to this creator. The loop runs only when sponsors is
     * present, so a feature without sponsors keeps a null list, which getItems and
     * getBookmarkableItems return as null.
     */
    @JsonCreator
    public SponsorsFeature(@JsonProperty("sponsors") List<Sponsor> sponsors,
                           @JsonProperty("icon") String icon) {
        this.sponsors = sponsors;
        this.icon = icon;
        if (sponsors != null) {
            for (Sponsor sponsor : sponsors) {
                sponsor.placeholderIcon = icon;
            }
        }
    }

    @Override
    public List<Sponsor> getItems() {
        return sponsors;
    }

    @Override
    public List<Sponsor> getBookmarkableItems() {
        return sponsors;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        // A new list widens Sponsor to Taggable; null sponsors gives an immutable empty list.
        return sponsors == null ? Collections.<Taggable>emptyList() : new ArrayList<>(sponsors);
    }

    /**
     * A sponsor level; Sponsor.getLevels() holds these ids.
     */
    public static class Level implements HasPriority {
        public String id;
        public String name;
        public Map<String, Double> priority;

        @Override
        public Map<String, Double> getPriority() {
            return priority;
        }
    }
}
