package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A post or photo with its likes and replies (content.post.fetchThread /
 * content.photo.fetchThread). attrs holds "text" for a post, "title" and "url" for a photo.
 */
public class TimelineDetails {
    public String id;
    public Attendee owner;
    public Map<String, String> attrs;
    public List<Attachment> attachments;
    public boolean isLiked;
    public boolean isReplied;
    public List<TimelineDetails.Like> likes;
    public List<TimelineDetails.Reply> replies;
    public Date createdAt;
    public Hidden hidden;

    /**
     * A like or a reply by ownerId; also the object of a like or reply story.
     */
    public static class LikeOrReply {
        public String id;
        public String ownerId;
        public Attendee owner;
        public Date createdAt;
        public Hidden hidden;
    }

    public static class Like extends LikeOrReply {
    }

    public static class Reply extends LikeOrReply {
        public String rev;
        public String text;
    }
}
