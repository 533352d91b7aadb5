/*
 * A mention story, placed in the timeline as a MENTION_STORY entry; the rest comes from
 * AbstractStory.
 */
package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.timeline.TimeLineItem;

public class MentionStory extends AbstractStory {

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return TimeLineItem.EntryType.MENTION_STORY;
    }
}
