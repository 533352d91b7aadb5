package com.brivivel.android.app.model.events;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;

/**
 * An event of the app (event.list), with my attendee in it when I have checked in once.
 */
public class Event {
    public String id;
    public Attendee attendee;
    public boolean attended;
    public Hidden hidden;
}
