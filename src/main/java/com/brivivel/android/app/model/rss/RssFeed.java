package com.brivivel.android.app.model.rss;

import java.util.Date;
import java.util.List;

public class RssFeed {
    public List<RssEntry> entries;

    public static class RssEntry {
        public String title;
        public String link;
        public String content;
        public String contentSnippet;
        public Date publishedDate;
        /**
         * The first image of content, set by the app.
         */
        public String imageURL;
    }
}
