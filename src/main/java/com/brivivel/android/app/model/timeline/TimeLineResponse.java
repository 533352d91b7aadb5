package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.data.Streamable;

import java.util.List;

/**
 * A page of timeline.fetch: {"items": [{"type": "post" | "photo" | "display-group" |
 * "quick-poll-entry", ...}]}.
 */
public class TimeLineResponse implements Streamable<AbstractTimeLineContentItem> {
    public List<AbstractTimeLineContentItem> items;

    @Override
    public List<AbstractTimeLineContentItem> getItems() {
        return items;
    }
}
