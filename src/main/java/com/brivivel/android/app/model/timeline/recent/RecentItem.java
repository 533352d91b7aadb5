package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * A timeline row grouping recent attendees, tweets or news. It stands in the timeline at the date
 * of its newest entry.
 */
public abstract class RecentItem<T> implements TimeLineItem {

    private final List<T> items;

    public RecentItem(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Date getTimeStamp() {
        // An empty group has no date.
        List<Date> dates = (List<Date>) Observable.from(items)
                .map(ExtractDateFunc.create(this))
                .toList()
                .toBlocking()
                .single();
        return dates.isEmpty() ? null : Collections.max(dates);
    }

    protected abstract Date extractDate(T entry);

    /**
     * Raw Func1 that forwards to item.extractDate; passing an object of the wrong entry type fails
     * with a ClassCastException.
     */
    private static final class ExtractDateFunc implements Func1 {

        private final RecentItem item;

        private ExtractDateFunc(RecentItem item) {
            this.item = item;
        }

        public static Func1 create(RecentItem item) {
            return new ExtractDateFunc(item);
        }

        @Override
        public Object call(Object o) {
            return item.extractDate(o);
        }

    }
}
