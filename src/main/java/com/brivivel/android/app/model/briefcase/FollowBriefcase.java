/*
 * Builds the briefcase record for following one target in one event, and exposes its event and
 * target ids as the bookmark's event and item.
 */
package com.brivivel.android.app.model.briefcase;

/**
 * A followed (bookmarked) speaker, sponsor, exhibitor, place or attendee profile. toFollow false
 * stores the same record hidden.
 */
public class FollowBriefcase extends BookmarkableBriefcase<FollowBriefcase.FollowAttrs> {

    /**
     * Written to JSON by constant name, as listed.
     */
    public enum FollowType {
        profile,
        speaker,
        sponsor,
        exhibitor,
        place
    }

    public static class FollowAttrs {
        public String event;
        public String targetId;
        public FollowType targetType;
    }

    public FollowBriefcase() {
        // for jackson
    }

    public FollowBriefcase(String eventId, String targetId, FollowType type, boolean toFollow) {
        // Example: event e1 and target t9 give the id follow:e1:t9, so the id is the same whatever
        // toFollow is.
        super("follow:" + eventId + ":" + targetId, new FollowAttrs(), toFollow);
        attrs.event = eventId;
        attrs.targetId = targetId;
        attrs.targetType = type;
    }

    @Override
    public String getEvent() {
        return attrs.event;
    }

    @Override
    public String getItemId() {
        return attrs.targetId;
    }
}
