/*
 * Timeline row for a photo: it reports PHOTO as its type, takes its timestamp from the entry's
 * createdAt, and lets the author's badge be swapped.
 */
package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import java.util.Date;

import rx.functions.Func1;

public class TimeLinePhoto extends AbstractTimeLineContentItem implements UserTimelineContent {

    public TimeLinePhotoContentEntry entry;

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.PHOTO;
    }

    @Override
    public Date getTimeStamp() {
        return entry.createdAt;
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        return entry;
    }

    @Override
    public void replaceBadge(Func1<Attendee, Badge> mergeFunc) {
        // entry and its owner must be set; mergeFunc receives the owner, and its result overwrites
        // owner.badge.
        entry.owner.badge = mergeFunc.call(entry.owner);
    }
}
