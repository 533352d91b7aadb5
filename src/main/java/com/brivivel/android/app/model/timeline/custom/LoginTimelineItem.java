package com.brivivel.android.app.model.timeline.custom;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * The invitation to log in, shown in the timeline while there is no profile. Built in code.
 */
public class LoginTimelineItem implements TimeLineItem {

    private final Date timestamp;

    public LoginTimelineItem(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.LOGIN;
    }

    @Override
    public String getId() {
        return "login-custom-item";
    }

    @Override
    public Date getTimeStamp() {
        return timestamp;
    }
}
