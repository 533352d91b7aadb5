/*
 * A group of photos shown as a single timeline entry. Its timestamp and content both come from the
 * first photo. Badge replacement is passed on to every photo, and the "type" constant matches the
 * name registered in the base class's JSON subtypes.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.AttendeeActivityItem.ActivityType;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import java.util.Date;
import java.util.List;

import rx.functions.Func1;

@SuppressWarnings("CanBeFinal")
public class TimeLineDisplayGroup extends AbstractTimeLineContentItem
        implements AttendeeActivityItem, UserTimelineContent {

    /**
     * Must match the "display-group" subtype name so that the written type agrees with what
     * decoding expects.
     */
    public final String type = "display-group";
    public List<TimeLinePhoto> entry;

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.GROUP;
    }

    @Override
    public Date getTimeStamp() {
        // Requires a non-empty entry list: an empty list throws IndexOutOfBoundsException and a
        // null list throws NullPointerException. getContent has the same requirement.
        return entry.get(0).getTimeStamp();
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        return entry.get(0).getContent();
    }

    @Override
    public ActivityType getAttendeeActivityType() {
        return ActivityType.DISPLAY_GROUP;
    }

    @Override
    public void replaceBadge(Func1<Attendee, Badge> mergeFunc) {
        // Each photo applies the same mergeFunc in list order, and the group itself keeps no
        // badge.
        for (TimeLinePhoto photo : entry) {
            photo.replaceBadge(mergeFunc);
        }
    }
}
