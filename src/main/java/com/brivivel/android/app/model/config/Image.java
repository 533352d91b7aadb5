/*
 * Image is an image record read from JSON that can also travel through a Parcel. Writing an Image
 * writes its one Origin as a nested Parcelable. Origin writes its fields in a fixed order and then
 * its CropResizeUrls map. Each Parcel constructor must read values back in the same order its
 * writeToParcel wrote them. Android rebuilds each class through its static CREATOR.
 */
package com.brivivel.android.app.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

/**
 * An uploaded image: {"origin": {..., "cropUrl": "..."}}. The crop is the picture to show; the
 * original is the fallback.
 */
public class Image implements Parcelable {

    public Image.Origin origin;

    public Image() {
    }

    @JsonIgnore
    public String getURL() {
        // Requires origin to be set; a null origin throws NullPointerException here. When cropUrl
        // is null the result is originUrl, which may also be null.
        return origin.cropUrl != null ? origin.cropUrl : origin.originUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so a null origin is written
        // as null and read back as null.
        dest.writeParcelable(this.origin, flags);
    }

    Image(Parcel in) {
        // Origin's class loader lets readParcelable find Origin.CREATOR from the recorded class
        // name.
        this.origin = in.readParcelable(Image.Origin.class.getClassLoader());
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public static class Origin implements Parcelable {
        public String originFileName;
        public String originId;
        public String originUrl;

        public double cropPosX;
        public double cropPosY;
        public int cropZoom;
        public String cropUrl;
        public CropResizeUrls cropResizeUrls;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is matched field by field in Origin(Parcel); a new field must be written
            // and read at the same position, or every later value is read wrongly.
            dest.writeString(this.originFileName);
            dest.writeString(this.originId);
            dest.writeString(this.originUrl);
            dest.writeDouble(this.cropPosX);
            dest.writeDouble(this.cropPosY);
            dest.writeInt(this.cropZoom);
            dest.writeString(this.cropUrl);
            dest.writeParcelable(this.cropResizeUrls, 0);
        }

        public Origin() {
        }

        Origin(Parcel in) {
            this.originFileName = in.readString();
            this.originId = in.readString();
            this.originUrl = in.readString();
            this.cropPosX = in.readDouble();
            this.cropPosY = in.readDouble();
            this.cropZoom = in.readInt();
            this.cropUrl = in.readString();
            this.cropResizeUrls = in.readParcelable(CropResizeUrls.class.getClassLoader());
        }

        public static final Creator<Origin> CREATOR = new Creator<Origin>() {
            public Origin createFromParcel(Parcel source) {
                return new Origin(source);
            }

            public Origin[] newArray(int size) {
                return new Origin[size];
            }
        };
    }

    /**
     * Resized variants of the crop, URL by size name; none is read by the app.
     */
    public static class CropResizeUrls extends HashMap<String, String> implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeMap writes every key and value with a type tag; CREATOR reads them back into a
            // new, empty instance.
            dest.writeMap(this);
        }

        public static final Creator<CropResizeUrls> CREATOR = new Creator<CropResizeUrls>() {
            public CropResizeUrls createFromParcel(Parcel source) {
                CropResizeUrls urls = new CropResizeUrls();
                source.readMap(urls, String.class.getClassLoader());
                return urls;
            }

            public CropResizeUrls[] newArray(int size) {
                return new CropResizeUrls[size];
            }
        };
    }
}
