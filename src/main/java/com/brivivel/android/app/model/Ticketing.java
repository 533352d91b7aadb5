package com.brivivel.android.app.model;

/**
 * Eventbrite ticketing settings of an app or an event.
 */
public class Ticketing {
    public String eventId;
    public boolean settingsSellTickets;
    public boolean settingsRequireLogin;
}
