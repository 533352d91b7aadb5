package com.brivivel.android.app.model.features.items;

import java.util.List;

/**
 * The texts a search query is matched against (Utils.match); entries may be null.
 */
public interface SearchableItem {
    List<String> searchBy();
}
