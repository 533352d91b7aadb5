/*
 * A feature made of about sections, which it exposes as its items through HasItems.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.AboutSection;

import java.util.List;

public class AboutFeature extends Feature implements HasItems<AboutSection> {

    public List<AboutSection> sections;

    /**
     * Returns null when the config has no sections.
     */
    @Override
    public List<AboutSection> getItems() {
        return sections;
    }
}
