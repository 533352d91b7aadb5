package com.brivivel.android.app.model.timeline.attachment;

import android.os.Parcel;

/**
 * A mentioned attendee: id is the attendee id; offset and length mark the mention in the text.
 */
public class Mention extends Attachment {
    public String id;
    public int offset;
    public int length;

    public Mention() {
    }

    Mention(Parcel in) {
        id = in.readString();
        offset = in.readInt();
        length = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(offset);
        dest.writeInt(length);
    }

    public static final Creator<Mention> CREATOR = new Creator<Mention>() {
        public Mention createFromParcel(Parcel source) {
            return new Mention(source);
        }

        public Mention[] newArray(int size) {
            return new Mention[size];
        }
    };
}
