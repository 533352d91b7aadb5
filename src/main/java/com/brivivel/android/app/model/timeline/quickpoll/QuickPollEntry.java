/*
 * Holds one quick poll as Jackson reads it, with its three dates parsed by a shared full-date
 * deserializer, and picks which of four timeline views the poll shows from its status, voted
 * count, local vote time and visibility.
 */
package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class QuickPollEntry {
    public String id;
    public String question;
    public List<String> options;

    public boolean isPublic;

    public String status;

    public int votes;

    public int voted;

    public HashMap<Integer, Integer> stat;

    public Hidden hidden;

    @JsonDeserialize(using = JsonUtils.FullDateDeserializer.class, as = Date.class)
    public Date updatedAt;

    @JsonDeserialize(using = JsonUtils.FullDateDeserializer.class, as = Date.class)
    public Date createdAt;

    @JsonDeserialize(using = JsonUtils.FullDateDeserializer.class, as = Date.class)
    public Date publishedAt;

    public String rev;

    /**
     * Kept out of JSON, so it stays 0 unless set in memory; at 0, the time since voting is far
     * past ten minutes and the thanks view never wins.
     */
    @JsonIgnore
    public long votedAt = 0;

    /**
     * Gets {@link TimeLineItem.EntryType} for {@link QuickPollEntry}
     * according to {@link QuickPollEntry#status}, {@link QuickPollEntry#voted},
     * {@link QuickPollEntry#votedAt} and {@link QuickPollEntry#isPublic}
     */
    public TimeLineItem.EntryType getType() {
        // The question shows only while the poll is open and voted is 0. E.g. with votedAt 300000
        // ms before now, 300000 <= 600000 gives thanks; after that it gives result or hidden by
        // isPublic.
        if ("open".equals(status) && voted == 0) {
            return TimeLineItem.EntryType.QUICK_POLL_QUESTION;
        } else if (System.currentTimeMillis() - votedAt <= 600000L) {
            // thanks are shown for ten minutes after voting
            return TimeLineItem.EntryType.QUICK_POLL_THANKS;
        } else if (isPublic) {
            return TimeLineItem.EntryType.QUICK_POLL_RESULT;
        } else {
            return TimeLineItem.EntryType.QUICK_POLL_HIDDEN;
        }
    }
}
