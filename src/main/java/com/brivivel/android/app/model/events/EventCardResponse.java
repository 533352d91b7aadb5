package com.brivivel.android.app.model.events;

/**
 * One event's answer to hub.snapshot.eventCard: code 304 (the known version is current) or 200
 * with the new card in data.
 */
public class EventCardResponse {
    public int code;
    public EventCard data;
}
