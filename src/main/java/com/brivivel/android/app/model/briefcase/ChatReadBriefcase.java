package com.brivivel.android.app.model.briefcase;

/**
 * The last message read in the chat between my badge and the opponent's badge.
 */
public class ChatReadBriefcase extends Briefcase<ChatReadBriefcase.ChatReadAttrs> {

    public static class ChatReadAttrs {
        public String last;
        /**
         * The opponent's badge id.
         */
        public String badge;
    }

    public ChatReadBriefcase() {
        // for jackson
    }

    public ChatReadBriefcase(String lastMessageId, String opponentBadgeId, String myBadgeId) {
        super("chat:read:" + myBadgeId + ":" + opponentBadgeId, new ChatReadAttrs(), true);
        attrs.last = lastMessageId;
        attrs.badge = opponentBadgeId;
    }
}
