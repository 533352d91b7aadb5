/*
 * Carries the events of a listing response as a list in items.
 */
package com.brivivel.android.app.model.events;

import java.util.List;

public class EventResponse {
    public List<Event> items;
}
