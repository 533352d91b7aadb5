/*
 * Wraps an RssFeed two levels deep, under responseData and then feed.
 */
package com.brivivel.android.app.model.rss;

public class RssFeedResponse {
    public ResponseData responseData;

    public static class ResponseData {
        public RssFeed feed;
    }
}
