/*
 * Contract shared by every timeline row, whether read from the server or built in code such as
 * LoginTimelineItem: a row type, an id and a date.
 */
package com.brivivel.android.app.model.timeline;

import java.util.Date;

/**
 * Anything the timeline adapters show; getTimeLineType() picks the view holder.
 */
public interface TimeLineItem {

    TimeLineItem.EntryType getTimeLineType();

    String getId();

    /**
     * May return null: a RecentItem with no entries has no date.
     */
    Date getTimeStamp();

    enum EntryType {
        POST, PHOTO, GROUP,
        LIKE_STORY, REPLY_STORY, MENTION_STORY, RECENT_ATTENDEES,
        RECENT_TWITTER, RECENT_NEWS,
        QUICK_POLL_QUESTION, QUICK_POLL_THANKS, QUICK_POLL_RESULT, QUICK_POLL_HIDDEN,
        LOGIN,
        MAP, ABOUT, SPONSOR_ADS_SIMPLE, SPONSOR_ADS_GALLERY, SPONSOR_ADS_SESSION,
        OTHER
    }
}
