package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Hides the messages of the chat between my badge and the opponent's badge up to and including
 * the message id in attrs.version.
 */
public class ChatClearBriefcase extends Briefcase<ChatClearBriefcase.ChatClearAttrs> {

    public static class ChatClearAttrs {
        public String version;
        /**
         * The opponent's badge id.
         */
        public String badge;
    }

    public ChatClearBriefcase() {
        // for jackson
    }

    public ChatClearBriefcase(String opponentBadgeId, String lastMessageId, String myBadgeId) {
        super("chat:clear:" + myBadgeId + ":" + opponentBadgeId, new ChatClearAttrs(), true);
        attrs.version = lastMessageId;
        attrs.badge = opponentBadgeId;
    }

    @JsonIgnore
    public String getBadgeId() {
        return attrs.badge;
    }
}
