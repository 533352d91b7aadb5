package com.brivivel.android.app.model.features.items;

import android.content.Context;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.conversionsgoogle.R;

import java.util.Map;

/**
 * A group of places (map), of speakers or a category of exhibitors. isChecked and iconId are
 * local state, not part of the config.
 */
public class Group implements HasPriority {

    /**
     * The group of a place whose group id matches no group; compared by identity.
     */
    public static final Group NO_GROUP = new Group();

    public String id;
    public String name;
    public Map<String, Double> priority;

    public boolean isChecked;
    public int iconId = R.drawable.map_pin_venue;

    public static Group all(Context context) {
        return create("id_all", context.getString(R.string.show_all));
    }

    public static Group uncategorized(Context context) {
        return create("id_uncategorized", context.getString(R.string.uncategorized));
    }

    private static Group create(String id, String name) {
        Group group = new Group();
        group.id = id;
        group.name = name;
        return group;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
