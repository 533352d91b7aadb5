/*
 * Holds a ticket holder's details and moves them in two ways: as JSON through SharedPreferences
 * under one fixed key, and as a Parcel between Android components. Saving and reading log errors
 * instead of throwing them, so a failed save leaves the old value in place and a failed read looks
 * the same as having no stored attendee.
 */
package com.brivivel.android.app.model.eventbrite;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.ObjectMapper;

import timber.log.Timber;

/**
 * The Eventbrite ticket holder that a barcode or an order was verified for. The app keeps the last
 * one in its preferences as JSON.
 */
public class EventbriteAttendee implements Parcelable {
    /**
     * The one preference key, so saving a new attendee overwrites the previous one.
     */
    private static final String PREF_KEY = "eventbrite_attendee";

    public String barcode;
    public String email;
    public String orderId;
    public String name;
    public String company;
    public String position;

    public EventbriteAttendee() {
    }

    public void saveToPrefs(SharedPreferences preferences, ObjectMapper mapper) {
        try {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putString(PREF_KEY, mapper.writeValueAsString(this)).apply();
        } catch (Exception e) {
            Timber.e(e, "Can not save eventbrite attendee");
        }
    }

    /**
     * @return the stored attendee, or null when none is stored or it can not be read
     */
    public static EventbriteAttendee readFromPrefs(SharedPreferences preferences, ObjectMapper mapper) {
        String json = preferences.getString(PREF_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, EventbriteAttendee.class);
        } catch (Exception e) {
            Timber.e(e, "Can not read eventbrite attendee");
            return null;
        }
    }

    /**
     * After this call, readFromPrefs finds no JSON and returns null.
     */
    public static void removeFromPrefs(SharedPreferences preferences) {
        preferences.edit().remove(PREF_KEY).apply();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field by field: barcode, email, orderId,
        // name, company, position.
        dest.writeString(this.barcode);
        dest.writeString(this.email);
        dest.writeString(this.orderId);
        dest.writeString(this.name);
        dest.writeString(this.company);
        dest.writeString(this.position);
    }

    /**
     * Package-private, so outside code rebuilds instances from a Parcel through CREATOR.
     */
    EventbriteAttendee(Parcel in) {
        this.barcode = in.readString();
        this.email = in.readString();
        this.orderId = in.readString();
        this.name = in.readString();
        this.company = in.readString();
        this.position = in.readString();
    }

    public static final Creator<EventbriteAttendee> CREATOR = new Creator<EventbriteAttendee>() {
        public EventbriteAttendee createFromParcel(Parcel source) {
            return new EventbriteAttendee(source);
        }

        public EventbriteAttendee[] newArray(int size) {
            return new EventbriteAttendee[size];
        }
    };
}
