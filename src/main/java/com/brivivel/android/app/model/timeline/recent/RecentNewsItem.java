/*
 * Groups recent news entries into one timeline item with a fixed id.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;
import java.util.List;

public class RecentNewsItem extends RecentItem<RecentNewsEntry> {

    public RecentNewsItem(List<RecentNewsEntry> entries) {
        super(entries);
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.RECENT_NEWS;
    }

    @Override
    public String getId() {
        return "recent-news";
    }

    @Override
    protected Date extractDate(RecentNewsEntry entry) {
        // Dates each entry by its inner feed entry's publish date; a null inner entry throws
        // NullPointerException here.
        return entry.entry.publishedDate;
    }
}
