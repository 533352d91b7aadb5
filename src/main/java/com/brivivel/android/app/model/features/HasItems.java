/*
 * Gives uniform access to a feature's list of items, whatever field holds them.
 */
package com.brivivel.android.app.model.features;

import java.util.List;

public interface HasItems<T> {
    List<T> getItems();
}
