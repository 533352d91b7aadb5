/*
 * Lets a feature expose the items of type T that a user can bookmark.
 */
package com.brivivel.android.app.model.features;

import java.util.List;

public interface BookmarkableFeature<T> {
    List<T> getBookmarkableItems();
}
