/*
 * Holds the chat messages of a response in items and exposes them through Streamable.
 */
package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.data.Streamable;

import java.util.ArrayList;
import java.util.List;

public class ChatMessagesResponse implements Streamable<Message> {
    public List<Message> items;

    /**
     * Gives a response with an empty, mutable list, so callers can read items without a null
     * check.
     */
    public static ChatMessagesResponse empty() {
        ChatMessagesResponse response = new ChatMessagesResponse();
        response.items = new ArrayList<>();
        return response;
    }

    @Override
    public List<Message> getItems() {
        return items;
    }
}
