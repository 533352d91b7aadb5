/*
 * Items with a string id, which Bookmarkable and Streamable items build on.
 */
package com.brivivel.android.app.data;

public interface Identifiable {
    String getId();
}
