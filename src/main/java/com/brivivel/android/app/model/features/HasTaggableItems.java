/*
 * Lets a feature offer its items as Taggable values for tagging notes.
 */
package com.brivivel.android.app.model.features;

import com.brivivel.android.app.model.briefcase.notes.Taggable;

import java.util.List;

public interface HasTaggableItems {
    List<Taggable> getTaggableItems();
}
