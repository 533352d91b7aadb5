/*
 * Carries one exhibitor from the config and serves it to lists, search, bookmarks, note tags and
 * ads through its interfaces. company, booth and website act as its title, subtitle and
 * subsubtitle. It can be passed between Android components as a Parcel, and writeToParcel and the
 * Parcel constructor must keep the same field order. placeholderIcon is parceled too, so a
 * parceled copy keeps the feature's icon.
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
 * An exhibitor ("type": "exhibitor"). categories holds Group ids of ExhibitorsFeature.categories;
 * placeholderIcon is the feature's icon, set by ExhibitorsFeature.
 */
public class Exhibitor implements Taggable, AdsTarget, Bookmarkable, SearchableItem, HasPriority, Parcelable {
    public String id;
    public String type;
    public String company;
    public String booth;
    public String profile;
    public String website;
    public String email;
    public String phone;
    public Image logo;
    public List<FileItem> files;
    public List<String> categories;
    public Map<String, Double> priority;

    public String placeholderIcon;

    public Exhibitor() {
    }

    public List<String> getCategories() {
        return Utils.emptyIfNull(categories);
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
        return FollowBriefcase.FollowType.exhibitor;
    }

    @Override
    public String getTitle() {
        return company;
    }

    @Override
    public String getSubtitle() {
        return booth;
    }

    @Override
    public String getSubsubtitle() {
        return website;
    }

    /**
     * Null when no logo is set; otherwise the logo's crop URL, or its original URL when there is
     * no crop.
     */
    @Override
    public String getIconUrl() {
        return logo == null ? null : logo.getURL();
    }

    @Override
    public String getIconPlaceholder() {
        return placeholderIcon;
    }

    /**
     * Fields that are null stay in the list as null entries.
     */
    @Override
    public List<String> searchBy() {
        return Arrays.asList(company, booth, profile, website);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written in the order the Parcel constructor reads it: the logo is nested with
     * the same flags, the files as a typed list and priority as a generic map.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(company);
        dest.writeString(booth);
        dest.writeString(profile);
        dest.writeString(website);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeParcelable(logo, flags);
        dest.writeTypedList(files);
        dest.writeStringList(categories);
        dest.writeMap(priority);
        dest.writeString(placeholderIcon);
    }

    /**
     * The unchecked warning comes from assigning the raw HashMap that readHashMap returns to a
     * Map<String, Double>.
     */
    @SuppressWarnings("unchecked")
    Exhibitor(Parcel in) {
        id = in.readString();
        type = in.readString();
        company = in.readString();
        booth = in.readString();
        profile = in.readString();
        website = in.readString();
        email = in.readString();
        phone = in.readString();
        logo = in.readParcelable(Image.class.getClassLoader());
        // Rebuilds each FileItem through FileItem.CREATOR, matching writeTypedList on the write
        // side.
        files = in.createTypedArrayList(FileItem.CREATOR);
        categories = in.createStringArrayList();
        // The class loader given is the one used for the map's Double values.
        priority = in.readHashMap(Double.class.getClassLoader());
        placeholderIcon = in.readString();
    }

    /**
     * Lets Android rebuild exhibitors, and arrays of them, from a Parcel.
     */
    public static final Creator<Exhibitor> CREATOR = new Creator<Exhibitor>() {
        public Exhibitor createFromParcel(Parcel source) {
            return new Exhibitor(source);
        }

        public Exhibitor[] newArray(int size) {
            return new Exhibitor[size];
        }
    };
}
