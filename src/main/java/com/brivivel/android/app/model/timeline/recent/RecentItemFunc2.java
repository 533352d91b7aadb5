package com.brivivel.android.app.model.timeline.recent;

import rx.functions.Func1;

/**
 * Same forwarding as RecentItem.ExtractDateFunc; any entry type mismatch fails with a ClassCastException.
 */
final class RecentItemFunc2 implements Func1 {

    private final RecentItem item;

    private RecentItemFunc2(RecentItem item) {
        this.item = item;
    }

    public static Func1 create(RecentItem item) {
        return new RecentItemFunc2(item);
    }

    @Override
    public Object call(Object o) {
        return item.extractDate(o);
    }
}
