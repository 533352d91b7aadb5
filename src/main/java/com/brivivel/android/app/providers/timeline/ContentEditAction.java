package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.List;

/**
 * A pending edit of a post or photo; status and rev follow the server's answers.
 */
public class ContentEditAction {
    public final String id;
    public String rev;
    public SendingStatus status;
    public final String text;
    public final List<Attachment> attachments;
    public final boolean isPhoto;

    public ContentEditAction(String id, String rev, SendingStatus status, String text,
                             List<Attachment> attachments, boolean isPhoto) {
        this.id = id;
        this.rev = rev;
        this.status = status;
        this.text = text;
        this.attachments = attachments;
        this.isPhoto = isPhoto;
    }
}
