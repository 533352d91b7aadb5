/*
 * Groups recent attendees into one timeline item with a fixed id, dating each attendee by its own
 * timestamp.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;
import java.util.List;

public class RecentAttendeeItem extends RecentItem<Attendee> {

    public RecentAttendeeItem(List<Attendee> entries) {
        super(entries);
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.RECENT_ATTENDEES;
    }

    @Override
    public String getId() {
        // Constant, so every recent-attendee item reports the same id.
        return "recent-attendee";
    }

    @Override
    protected Date extractDate(Attendee entry) {
        return entry.getTimeStamp();
    }
}
