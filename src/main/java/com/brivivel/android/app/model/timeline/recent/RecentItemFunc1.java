package com.brivivel.android.app.model.timeline.recent;

import rx.functions.Func1;

/**
 * Raw Func1 that forwards to item.extractDate; passing an object of the wrong entry type fails
 * with a ClassCastException.
 */
final class RecentItemFunc1 implements Func1 {

    private final RecentItem item;

    private RecentItemFunc1(RecentItem item) {
        this.item = item;
    }

    public static Func1 create(RecentItem item) {
        return new RecentItemFunc1(item);
    }

    @Override
    public Object call(Object o) {
        return item.extractDate(o);
    }

}
