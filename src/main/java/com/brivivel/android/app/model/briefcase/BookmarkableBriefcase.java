package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A briefcase that bookmarks one item of one event.
 */
public abstract class BookmarkableBriefcase<T> extends Briefcase<T> {

    public BookmarkableBriefcase() {
        // for jackson
    }

    public BookmarkableBriefcase(String id, T attrs, boolean hidden) {
        super(id, attrs, hidden);
    }

    @JsonIgnore
    public abstract String getEvent();

    @JsonIgnore
    public abstract String getItemId();
}
