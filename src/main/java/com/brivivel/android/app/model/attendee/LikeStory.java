/*
 * A like on a post or photo, placed in the timeline as a LIKE_STORY entry.
 */
package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.timeline.TimeLineItem;

public class LikeStory extends AbstractStory {

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.LIKE_STORY;
    }
}
