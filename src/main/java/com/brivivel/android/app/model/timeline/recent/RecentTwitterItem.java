/*
 * Groups recent twitter4j statuses into one timeline item with a fixed id.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;
import java.util.List;

import twitter4j.Status;

/**
 * Timeline twitter entry
 */
public class RecentTwitterItem extends RecentItem<Status> {

    public RecentTwitterItem(List<Status> entries) {
        super(entries);
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.RECENT_TWITTER;
    }

    @Override
    public String getId() {
        return "recent-twitter";
    }

    @Override
    protected Date extractDate(Status entry) {
        // Dates each status by its creation time as twitter4j reports it.
        return entry.getCreatedAt();
    }

}
