/*
 * Wraps a quick poll entry as a timeline item whose view type and timestamp both come from that
 * entry, so entry must be set before either is read.
 */
package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

@SuppressWarnings("UnusedDeclaration")
public class QuickPollTimeLineItem extends AbstractTimeLineContentItem {

    public final String type = "quick-poll-entry";

    public QuickPollEntry entry;

    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        return entry.getType();
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        // A quick poll has no content entry, so callers must branch on the type instead of asking
        // for content.
        throw new IllegalStateException("Quick poll does not have content");
    }

    @Override
    public Date getTimeStamp() {
        // Uses the publish time, or the creation time when publishedAt is null.
        return entry.publishedAt == null ? entry.createdAt : entry.publishedAt;
    }

}
