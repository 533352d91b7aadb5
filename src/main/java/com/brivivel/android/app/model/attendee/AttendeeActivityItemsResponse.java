/*
 * Wraps an activity stream page and exposes its items through Streamable; getItems returns the
 * field itself, null when the JSON lacks it.
 */
package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.model.AttendeeActivityItem;

import java.util.List;

public class AttendeeActivityItemsResponse implements Streamable<AttendeeActivityItem> {
    public List<AttendeeActivityItem> items;

    @Override
    public List<AttendeeActivityItem> getItems() {
        return items;
    }
}
