package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;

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
                .map(RecentItemFunc1.create(this))
                .toList()
                .toBlocking()
                .single();
        return dates.isEmpty() ? null : Collections.max(dates);
    }

    protected abstract Date extractDate(T entry);
}
