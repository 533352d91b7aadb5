/*
 * Holds a map feature's places and groups from JSON and prepares them once in the constructor:
 * groups get pin drawables, each place is linked to the group whose id it names, and then both
 * lists are sorted in place. Later changes to the lists are not linked or sorted.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;

import timber.log.Timber;

public class MapFeature extends Feature
        implements BookmarkableFeature<Place>, HasItems<Place>, HasTaggableItems {

    public final List<Place> places;
    public final List<Group> groups;

    // Sorts groups by name, keeping NO_GROUP last
    public static final Func2<Group, Group, Integer> GROUPS_SORT_FUNC =
            (left, right) -> {
                if (left == Group.NO_GROUP) {
                    return 1;
                } else if (right == Group.NO_GROUP) {
                    return -1;
                }
                // This is a plain String comparison, so it is case-sensitive: "Zoo" sorts before
                // "art" because uppercase letters come first.
                return left.name.compareTo(right.name);
            };

    @JsonCreator
    public MapFeature (@JsonProperty("places") List<Place> places,
                       @JsonProperty("groups") List<Group> groups,
                       @JsonProperty("sorting") String sorting) {
        this.places = places == null ? Collections.emptyList() : places;
        this.groups = groups == null ? Collections.emptyList() : groups;
        // sorting is assigned before sortPlaces runs, because that method builds its comparator
        // from it.
        this.sorting = sorting;
        setupGroupIcons();
        setupGroups();
        sortGroups();
        sortPlaces();
    }

    private void sortPlaces() {
        Collections.sort(places, new DataUtils.PriorityComparator(sorting));
    }

    private void sortGroups() {
        Collections.sort(groups, GROUPS_SORT_FUNC::call);
    }

    private void setupGroupIcons() {
        for (Group group : groups) {
            group.iconId = DataUtils.getPinDrawableFromGroup(group);
        }
    }

    /**
     * Builds an id-to-group map, where the later group wins on duplicate ids. A place with no
     * group id, or with an id not in the map, keeps its current placeGroup and placeholderIcon.
     * Any exception is logged and swallowed, so places handled before it stay linked.
     */
    private void setupGroups() {
        try {
            Map<String, Group> groupsMap = new HashMap<>();
            for (Group group : groups) groupsMap.put(group.id, group);
            for (Place place: places) {
                if(place.getGroupId() != null){
                    Group group = groupsMap.get(place.getGroupId());
                    if (group != null){
                        place.placeGroup = group;
                        // The placeholder icon is the group's name: a place in group "Food" gets
                        // placeholderIcon "Food".
                        place.placeholderIcon = group.name;
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "can not setup groups for places");
        }
    }

    @Override
    public List<Place> getBookmarkableItems() {
        return places;
    }

    @Override
    public List<Place> getItems() {
        return Utils.emptyIfNull(places);
    }

    @Override
    public List<Taggable> getTaggableItems() {
        // Copying into a new list lets the places be returned as List<Taggable>; changes to the
        // copy don't touch places.
        return places == null ? Collections.<Taggable>emptyList() : new ArrayList<>(places);
    }
}
