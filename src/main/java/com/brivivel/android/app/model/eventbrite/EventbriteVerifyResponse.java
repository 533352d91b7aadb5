package com.brivivel.android.app.model.eventbrite;

/**
 * Result of an Eventbrite barcode or order check: status is "verified", "exists" or "used".
 */
public class EventbriteVerifyResponse {
    public String status;
    public EventbriteAttendee eventbriteAttendee;

    public EventbriteVerifyResponse(String status, EventbriteAttendee eventbriteAttendee) {
        this.status = status;
        this.eventbriteAttendee = eventbriteAttendee;
    }
}
