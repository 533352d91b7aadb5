package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;

/**
 * An item of the notification center (notify.fetch). The "type" property picks the class. Ids of
 * one event sort in the order the notifications were made, so a NotificationClearBriefcase can
 * hide every notification up to a given id.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = LikeStory.class, name = "like-story"),
        @JsonSubTypes.Type(value = ReplyStory.class, name = "reply-story"),
        @JsonSubTypes.Type(value = MentionStory.class, name = "mention-story"),
        @JsonSubTypes.Type(value = Announcement.class, name = "announcement")
})
public abstract class Notification implements Identifiable {
    public String id;
    public String event;
    public Date createdAt;

    @Override
    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    @JsonIgnore
    public Date getTimeStamp() {
        return createdAt;
    }
}
