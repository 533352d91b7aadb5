/*
 * Wraps one page of notifications so a streamer can read getItems(); empty() gives a page whose
 * items is a new empty ArrayList, not null.
 */
package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Streamable;

import java.util.ArrayList;
import java.util.List;

public class NotificationListResponse implements Streamable<Notification> {
    public List<Notification> items;

    public static NotificationListResponse empty() {
        NotificationListResponse response = new NotificationListResponse();
        response.items = new ArrayList<>();
        return response;
    }

    @Override
    public List<Notification> getItems() {
        return items;
    }
}
