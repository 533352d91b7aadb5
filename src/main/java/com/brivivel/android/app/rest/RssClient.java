package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.rss.RssFeedResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Reads an RSS feed as JSON through the feed service.
 */
public interface RssClient {

    @GET("/ajax/services/feed/load?v=1.0")
    Observable<RssFeedResponse> getRssFeed(@Query("q") String feedUrl, @Query("num") int num);
}
