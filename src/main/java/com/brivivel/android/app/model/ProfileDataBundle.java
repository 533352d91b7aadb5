/*
 * Collects the values that prefill a badge from one of two sources and carries them between
 * components as a Parcelable. Each factory fills only what its source offers and leaves the rest
 * null.
 */
package com.brivivel.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;

/**
 * Data that prefills a new badge: taken from an Eventbrite attendee or a social network person.
 */
public class ProfileDataBundle implements Parcelable {
    public String name;
    public String position;
    public String company;
    public String iconUrl;

    public ProfileDataBundle() {
    }

    /**
     * An Eventbrite attendee gives no avatar, so iconUrl stays null.
     */
    public static ProfileDataBundle fromEventbriteAttendee(EventbriteAttendee attendee) {
        ProfileDataBundle bundle = new ProfileDataBundle();
        bundle.name = attendee.name;
        bundle.position = attendee.position;
        bundle.company = attendee.company;
        return bundle;
    }

    /**
     * A social person gives name and avatar only; position and company stay null.
     */
    public static ProfileDataBundle fromSocialPerson(SocialPerson person) {
        ProfileDataBundle bundle = new ProfileDataBundle();
        bundle.name = person.name;
        bundle.iconUrl = person.avatarURL;
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, since the strings
        // are read back by position.
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.company);
        dest.writeString(this.iconUrl);
    }

    ProfileDataBundle(Parcel in) {
        this.name = in.readString();
        this.position = in.readString();
        this.company = in.readString();
        this.iconUrl = in.readString();
    }

    /**
     * Used by Android to rebuild the bundle from a Parcel and to size arrays of it.
     */
    public static final Creator<ProfileDataBundle> CREATOR = new Creator<ProfileDataBundle>() {
        public ProfileDataBundle createFromParcel(Parcel source) {
            return new ProfileDataBundle(source);
        }

        public ProfileDataBundle[] newArray(int size) {
            return new ProfileDataBundle[size];
        }
    };
}
