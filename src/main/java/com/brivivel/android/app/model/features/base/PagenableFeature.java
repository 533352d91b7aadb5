package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.model.features.items.PagenableItem;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * A feature shown as a pager, one page per item; each page is a new instance of
 * getPageQueryFragment().
 */
public abstract class PagenableFeature<Z extends PagenableItem> extends Feature {

    public List<Z> items;

    public List<Z> getItems() {
        return items;
    }

    @JsonIgnore
    public abstract Class getPageQueryFragment();
}
