package com.brivivel.android.app.adapters.bookmarks;

import java.util.List;

/**
 * One event of the bookmarks list with the groups of bookmarked items it holds. iconUrl is
 * "APP_ICON" for the app's own entry.
 */
public class BookmarksEvent {
    public final String name;
    public final String eventId;
    public final String iconUrl;
    public final List<BookmarksItemGroup> items;

    public BookmarksEvent(String name, String eventId, String iconUrl, List<BookmarksItemGroup> items) {
        this.name = name;
        this.eventId = eventId;
        this.iconUrl = iconUrl;
        this.items = items;
    }

    @Override
    public String toString() {
        return "BookmarksEvent{name='" + name + "', eventId='" + eventId + "', iconUrl='" + iconUrl
                + "', items=" + items + "}";
    }
}
