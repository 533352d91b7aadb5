/*
 * Holds one speaker as public fields, answers the list, bookmark, search and ads interfaces from
 * them, and copies itself through an Android Parcel. writeToParcel and Speaker(Parcel) walk the
 * same fifteen fields in the same order, and CREATOR calls that constructor to rebuild an instance
 * on the receiving side.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A speaker or staff member ("type": "speaker"). group holds group ids, scheduleSessions session
 * ids; placeholderIcon is the feature's icon, set by SpeakersFeature.
 */
public class Speaker implements Taggable, AdsTarget, Bookmarkable, SearchableItem, HasPriority, Parcelable {
    public String id;
    public String type;
    public String firstName;
    public String lastName;
    public String position;
    public String company;
    public String description;
    public String email;
    public String phone;
    public Image photo;
    public List<FileItem> files;
    public List<String> scheduleSessions;
    public List<String> group;
    public Map<String, Double> priority;

    public String placeholderIcon;

    public Speaker() {
    }

    public List<String> getGroup() {
        return Utils.emptyIfNull(group);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public FollowBriefcase.FollowType getBookmarkType() {
        return FollowBriefcase.FollowType.speaker;
    }

    @Override
    public String getTitle() {
        // %s prints a null as the text "null", so firstName "Ada" with lastName null gives "Ada
        // null".
        return String.format("%s %s", firstName, lastName);
    }

    @Override
    public String getSubtitle() {
        return position;
    }

    @Override
    public String getSubsubtitle() {
        return company;
    }

    @Override
    public String getIconUrl() {
        // Without a photo there is no URL, and only getIconPlaceholder is left to show.
        return photo == null ? null : photo.getURL();
    }

    @Override
    public String getIconPlaceholder() {
        return placeholderIcon;
    }

    @Override
    public List<String> searchBy() {
        // Fixed-size list in the order first name, last name, position, company; description,
        // email and phone are not searched.
        return Arrays.asList(firstName, lastName, position, company);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields are read back by position, so a field added, removed or moved here must
        // change the same way in Speaker(Parcel), or every later field reads the wrong data.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(position);
        dest.writeString(company);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeParcelable(photo, flags);
        // FileItem must be Parcelable, since the read side rebuilds the list with
        // FileItem.CREATOR.
        dest.writeTypedList(files);
        dest.writeStringList(scheduleSessions);
        dest.writeStringList(group);
        dest.writeMap(priority);
        dest.writeString(placeholderIcon);
    }

    /**
     * Covers the raw HashMap from readHashMap being assigned to Map<String, Double>.
     */
    @SuppressWarnings("unchecked")
    Speaker(Parcel in) {
        id = in.readString();
        type = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        position = in.readString();
        company = in.readString();
        description = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readParcelable(Image.class.getClassLoader());
        files = in.createTypedArrayList(FileItem.CREATOR);
        scheduleSessions = in.createStringArrayList();
        group = in.createStringArrayList();
        // The map comes back as a HashMap whatever Map type was written; the class loader from
        // Double is enough for String keys and Double values.
        priority = in.readHashMap(Double.class.getClassLoader());
        placeholderIcon = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild Speakers, and newArray sizes typed
     * arrays of them.
     */
    public static final Creator<Speaker> CREATOR = new Creator<Speaker>() {
        public Speaker createFromParcel(Parcel source) {
            return new Speaker(source);
        }

        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };
}
