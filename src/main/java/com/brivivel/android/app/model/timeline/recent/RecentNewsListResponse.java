/*
 * Response wrapper holding the recent news entries under items.
 */
package com.brivivel.android.app.model.timeline.recent;

import java.util.List;

/**
 * recent.news: {"items": [{"feed": {...}, "entry": {...}}]}.
 */
public class RecentNewsListResponse {
    public List<RecentNewsEntry> items;
}
