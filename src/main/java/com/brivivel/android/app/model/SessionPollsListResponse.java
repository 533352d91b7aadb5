/*
 * Response body holding the quick polls of a session under items.
 */
package com.brivivel.android.app.model;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import java.util.List;

public class SessionPollsListResponse {
    public List<QuickPollTimeLineItem> items;
}
