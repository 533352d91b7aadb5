/*
 * Pairs a news feed with one of its entries for the recent-news timeline.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.rss.RssFeed;

/**
 * POJO for news timeline entry
 */
@SuppressWarnings("UnusedDeclaration")
public class RecentNewsEntry {
    public RssFeed feed;
    public RssFeed.RssEntry entry;
}
