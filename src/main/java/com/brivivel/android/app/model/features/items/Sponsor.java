/*
 * Holds one sponsor as public fields, answers the list, bookmark, search and ads interfaces from
 * them, and copies itself through an Android Parcel. writeToParcel and Sponsor(Parcel) walk the
 * same twelve fields in the same order, and CREATOR calls that constructor to rebuild an instance.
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
 * A sponsor ("type": "sponsor"). levels holds SponsorsFeature.Level ids; placeholderIcon is the
 * feature's icon, set by SponsorsFeature.
 */
public class Sponsor implements Taggable, AdsTarget, Bookmarkable, SearchableItem, HasPriority, Parcelable {
    public String id;
    public String type;
    public String company;
    public String website;
    public String profile;
    public String email;
    public String phone;
    public Image logo;
    public List<FileItem> files;
    public List<String> levels;
    public Map<String, Double> priority;

    public String placeholderIcon;

    public Sponsor() {
    }

    public List<String> getLevels() {
        return Utils.emptyIfNull(levels);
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
        return FollowBriefcase.FollowType.sponsor;
    }

    @Override
    public String getTitle() {
        // The company name is the title, with website as subtitle and no third line.
        return company;
    }

    @Override
    public String getSubtitle() {
        return website;
    }

    @Override
    public String getSubsubtitle() {
        return null;
    }

    @Override
    public String getIconUrl() {
        // Without a logo there is no URL, and only getIconPlaceholder is left to show.
        return logo == null ? null : logo.getURL();
    }

    @Override
    public String getIconPlaceholder() {
        return placeholderIcon;
    }

    @Override
    public List<String> searchBy() {
        // Searches company, website and profile, in that order; email and phone are left out.
        return Arrays.asList(company, website, profile);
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
        // Fields are read back by position, so any change here must be mirrored in
        // Sponsor(Parcel), or every later field reads the wrong data.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(company);
        dest.writeString(website);
        dest.writeString(profile);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeParcelable(logo, flags);
        dest.writeTypedList(files);
        dest.writeStringList(levels);
        dest.writeMap(priority);
        dest.writeString(placeholderIcon);
    }

    /**
     * Covers the raw HashMap from readHashMap being assigned to Map<String, Double>.
     */
    @SuppressWarnings("unchecked")
    Sponsor(Parcel in) {
        id = in.readString();
        type = in.readString();
        company = in.readString();
        website = in.readString();
        profile = in.readString();
        email = in.readString();
        phone = in.readString();
        logo = in.readParcelable(Image.class.getClassLoader());
        files = in.createTypedArrayList(FileItem.CREATOR);
        levels = in.createStringArrayList();
        // Comes back as a HashMap whatever Map type was written.
        priority = in.readHashMap(Double.class.getClassLoader());
        placeholderIcon = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild Sponsors.
     */
    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        public Sponsor createFromParcel(Parcel source) {
            return new Sponsor(source);
        }

        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };
}
