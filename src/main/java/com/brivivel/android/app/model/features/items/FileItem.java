/*
 * A named file link that can be passed between Android components as a Parcel, written and read as
 * name then url.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document attached to a speaker, sponsor, exhibitor or session. The extension of name picks
 * its icon.
 */
public class FileItem implements Parcelable {
    public String name;
    public String url;

    public FileItem() {
    }

    /**
     * Reads name before url, the order writeToParcel writes them; changing the order on one side
     * only would swap the two values.
     */
    FileItem(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        public FileItem createFromParcel(Parcel source) {
            return new FileItem(source);
        }

        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };
}
