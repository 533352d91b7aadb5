/*
 * Maps each activity stream JSON object to its class by the type property, and lets consumers tell
 * display groups from stories through getAttendeeActivityType, which AbstractStory answers with
 * STORY.
 */
package com.brivivel.android.app.model;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An item of an attendee's activity stream (activity.fetch). The "type" property picks the class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // No default class is given, so a type name outside these four makes Jackson fail on that
        // item.
        @JsonSubTypes.Type(value = TimeLineDisplayGroup.class, name = "display-group"),
        @JsonSubTypes.Type(value = LikeStory.class, name = "like-story"),
        @JsonSubTypes.Type(value = ReplyStory.class, name = "reply-story"),
        @JsonSubTypes.Type(value = MentionStory.class, name = "mention-story")
})
public interface AttendeeActivityItem extends Identifiable, TimeLineItem {

    enum ActivityType {
        DISPLAY_GROUP,
        STORY
    }

    // Two kinds only; LikeStory, ReplyStory and MentionStory all report STORY through
    // AbstractStory.
    ActivityType getAttendeeActivityType();
}
