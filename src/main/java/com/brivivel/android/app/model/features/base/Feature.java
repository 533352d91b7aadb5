/*
 * Base of every configurable app feature. Jackson deserializes each feature into one of twelve
 * subclasses, chosen by its "type" name. A missing or unrecognised type gives null because
 * defaultImpl is Void, so lists of features can contain null entries. Since visible=true, the raw
 * type string is also copied into the type field. Each feature carries display fields, a sorting
 * value, an id that ConfigDetails.getFeatureById looks up, and a priority map exposed through
 * HasPriority.
 */
package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * Void as defaultImpl turns an unknown type into a null element instead of a parse failure.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = Void.class,
        visible = true)
@JsonSubTypes({
        // Each name below is the exact string expected in JSON "type", for example
        // "feature-speakers" creates a SpeakersFeature.
        @JsonSubTypes.Type(value = MapFeature.class, name = "feature-maps"),
        @JsonSubTypes.Type(value = ExhibitMapFeature.class, name = "feature-exhibit-maps"),
        @JsonSubTypes.Type(value = SpeakersFeature.class, name = "feature-speakers"),
        @JsonSubTypes.Type(value = StaffFeature.class, name = "feature-staff"),
        @JsonSubTypes.Type(value = ScheduleFeature.class, name = "feature-schedule"),
        @JsonSubTypes.Type(value = NewsFeature.class, name = "feature-news"),
        @JsonSubTypes.Type(value = TwitterFeature.class, name = "feature-twitter"),
        @JsonSubTypes.Type(value = SponsorsFeature.class, name = "feature-sponsors"),
        @JsonSubTypes.Type(value = CompaniesFeature.class, name = "feature-companies"),
        @JsonSubTypes.Type(value = AboutFeature.class, name = "feature-about"),
        @JsonSubTypes.Type(value = ExhibitorsFeature.class, name = "feature-exhibitors"),
        @JsonSubTypes.Type(value = WebViewFeature.class, name = "feature-webview"),
})
public abstract class Feature implements HasPriority {
    public String name;
    public String icon;
    public String sorting;
    // Filled from the same "type" property used to pick the subclass, for example
    // "feature-webview".
    public String type;
    // Maps keys to double weights and is returned as-is by getPriority, so it may be null when the
    // JSON has no priority.
    public Map<String, Double> priority;

    // Matched with String.equals by ConfigDetails.getFeatureById, so a feature with a null id is
    // never found there.
    public String id;

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "Feature{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", sorting='" + sorting + '\'' +
                ", type='" + type + '\'' +
                ", priority=" + priority +
                ", id='" + id + '\'' +
                '}';
    }
}
