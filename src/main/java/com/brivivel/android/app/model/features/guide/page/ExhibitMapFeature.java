/*
 * A pager feature whose pages are exhibit maps; ExhibitMapQueryFragment is the page class, and
 * each page loads the query of its item.
 */
package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

public class ExhibitMapFeature extends PagenableFeature<PagenableItem> {

    @Override
    public Class getPageQueryFragment() {
        return ExhibitMapQueryFragment.class;
    }
}
