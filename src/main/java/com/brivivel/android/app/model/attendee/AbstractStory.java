package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Something an attendee did to a post or photo: shown in the notification center of the target's
 * owner and in the actor's activity stream.
 */
public abstract class AbstractStory extends Notification implements AttendeeActivityItem {

    public StoryEntry entry;

    @Override
    public ActivityType getAttendeeActivityType() {
        return ActivityType.STORY;
    }

    public static class StoryEntry {
        /**
         * Who liked, replied or mentioned.
         */
        public Attendee actor;
        /**
         * "like", "reply" or "mention".
         */
        public String verb;
        /**
         * The post or photo acted on; its "type" is "post" or "photo".
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
        @JsonSubTypes({
                @JsonSubTypes.Type(value = TimeLinePostContentEntry.class, name = "post"),
                @JsonSubTypes.Type(value = TimeLinePhotoContentEntry.class, name = "photo")
        })
        public AbstractTimeLineContentEntry target;
        /**
         * The like or reply itself.
         */
        public TimelineDetails.LikeOrReply object;
    }
}
