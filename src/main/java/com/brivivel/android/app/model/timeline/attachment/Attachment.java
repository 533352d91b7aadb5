package com.brivivel.android.app.model.timeline.attachment;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Something attached to a post or photo text. The "type" property picks the class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = Mention.class, name = "mention")
})
public abstract class Attachment implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
