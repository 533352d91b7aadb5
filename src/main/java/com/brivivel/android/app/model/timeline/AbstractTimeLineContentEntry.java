package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.Date;
import java.util.List;

/**
 * The content of a post or photo: its author, state and counters. likes and replies are counts.
 */
public abstract class AbstractTimeLineContentEntry {
    public String id;
    public String rev;
    public Attendee owner;
    public Hidden hidden;
    public boolean isLiked;
    public boolean isReplied;
    public int likes;
    public int replies;
    public List<Attachment> attachments;
    public Date createdAt;
    public Date updatedAt;
}
