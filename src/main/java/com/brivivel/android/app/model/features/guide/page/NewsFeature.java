/*
 * A pager feature that shows one news page per item, with NewsQueryFragment as the page class.
 */
package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

public class NewsFeature extends PagenableFeature<PagenableItem> {

    @Override
    public Class getPageQueryFragment() {
        return NewsQueryFragment.class;
    }
}
