/*
 * One titled section of the about feature, searchable by its title and content and sortable by its
 * priority map.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.HasPriority;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AboutSection implements SearchableItem, HasPriority {
    public String id;
    public String type;
    public String title;
    public String content;
    public Map<String, Double> priority;

    /**
     * Either entry may be null when the config leaves it out.
     */
    @Override
    public List<String> searchBy() {
        return Arrays.asList(title, content);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
