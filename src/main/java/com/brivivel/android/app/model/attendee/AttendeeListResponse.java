/*
 * Response body holding a list of attendees under items.
 */
package com.brivivel.android.app.model.attendee;

import java.util.List;

public class AttendeeListResponse {
    public List<Attendee> items;
}
