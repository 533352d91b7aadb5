package com.brivivel.android.app.model.features.items;

import android.content.Context;

import com.brivivel.conversionsgoogle.R;

/**
 * A schedule track. color is a colour string for Color.parseColor; isChecked is local filter
 * state.
 */
public class Track {
    public String id;
    public String title;
    public String color;

    public boolean isChecked;

    public static Track all(Context context) {
        return create("id_all", context.getString(R.string.show_all));
    }

    public static Track none(Context context) {
        return create("id_none", context.getString(R.string.uncategorized));
    }

    private static Track create(String id, String title) {
        Track track = new Track();
        track.id = id;
        track.title = title;
        return track;
    }
}
