package com.brivivel.android.app.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class Image$Origin implements Parcelable {
    public String originFileName;
    public String originId;
    public String originUrl;

    public double cropPosX;
    public double cropPosY;
    public int cropZoom;
    public String cropUrl;
    public Image.CropResizeUrls cropResizeUrls;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originFileName);
        dest.writeString(this.originId);
        dest.writeString(this.originUrl);
        dest.writeDouble(this.cropPosX);
        dest.writeDouble(this.cropPosY);
        dest.writeInt(this.cropZoom);
        dest.writeString(this.cropUrl);
        // Writes the nested urls with flags 0, after all plain fields.
        dest.writeParcelable(this.cropResizeUrls, 0);
    }

    public Image.Origin() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field and corrupts the result.
     */
    Image.Origin(Parcel in) {
        this.originFileName = in.readString();
        this.originId = in.readString();
        this.originUrl = in.readString();
        this.cropPosX = in.readDouble();
        this.cropPosY = in.readDouble();
        this.cropZoom = in.readInt();
        this.cropUrl = in.readString();
        // Uses the nested class's own class loader so the Parcel can find its CREATOR.
        this.cropResizeUrls = in.readParcelable(Image.CropResizeUrls.class.getClassLoader());
    }

    public static final Creator<Image.Origin> CREATOR = new Creator<Image.Origin>() {
        public Image.Origin createFromParcel(Parcel source) {
            return new Image.Origin(source);
        }

        public Image.Origin[] newArray(int size) {
            return new Image.Origin[size];
        }
    };
}
