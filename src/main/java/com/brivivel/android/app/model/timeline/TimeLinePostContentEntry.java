/*
 * Post content: the shared entry fields plus attrs, whose text holds the post body.
 */
package com.brivivel.android.app.model.timeline;

public class TimeLinePostContentEntry extends AbstractTimeLineContentEntry {

    public TimeLinePostContentEntry.PostAttrs attrs;

    public static class PostAttrs {
        public String text;
    }
}
