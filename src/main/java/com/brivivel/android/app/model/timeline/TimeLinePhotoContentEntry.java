package com.brivivel.android.app.model.timeline;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TimeLinePhotoContentEntry extends AbstractTimeLineContentEntry {

    public TimeLinePhotoContentEntry.PhotoAttrs attrs;

    /**
     * title is the caption; url is empty until the picture is uploaded.
     */
    public static class PhotoAttrs {
        public String title;
        public String url;

        // The picture on this device while it is being sent.
        @JsonIgnore
        public Uri localImageUri;
    }
}
