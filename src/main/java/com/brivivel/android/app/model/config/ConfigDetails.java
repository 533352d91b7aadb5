/*
 * Base of the two configuration kinds, which Jackson chooses from the "type" property
 * ("application" or "event"). It stores the feature list and offers lookups by id and by class.
 * The per-kind facts (type, icon, single) come from abstract methods, and hasEventbrite branches
 * on the concrete subclass.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
)
@JsonSubTypes({
        @JsonSubTypes.Type(value = AppConfigDetails.class, name = "application"),
        @JsonSubTypes.Type(value = EventConfigDetails.class, name = "event")
})
public abstract class ConfigDetails {

    public String id;
    public List<Feature> features;

    // Jackson sets the "features" property through this setter, so the stored list is what
    // Utils.filterNotNull returns, not the raw parsed list.
    @JsonProperty("features")
    public void setFeatures(List<Feature> features) {
        this.features = Utils.filterNotNull(features);
    }

    public abstract ConfigDetails.AppStageType getType();

    public abstract String getEventIcon();

    public abstract boolean isSingle();

    // True for any event config, and for an application config whose capacity is single.
    public boolean isEventOrSingleEvent() {
        return getType() == ConfigDetails.AppStageType.event || isSingle();
    }

    // A linear scan that returns the first feature with a matching id, or null. Unlike
    // getFeaturesByClass, it needs features to be non-null, and it needs a non-null id.
    public Feature getFeatureById(String id) {
        for (Feature f : features) {
            if (id.equals(f.id)) return f;
        }
        return null;
    }

    // Keeps list order and includes subclasses because it uses isInstance. For example, with
    // features [Map, Speakers, Map], MapFeature.class gives the two maps. A null list gives an
    // empty list.
    public <T extends  Feature> List<T> getFeaturesByClass(Class<T> clazz) {
        List<T> result = new ArrayList<>();

        if ( features == null ) return result;

        for (Feature f : features) {
            if ( clazz.isInstance(f)) {
                result.add((T)f);
            }
        }

        return result;
    }

    // Anything that is not an AppConfigDetails is cast to EventConfigDetails, and card must be
    // non-null for that branch.
    public boolean hasEventbrite() {
        return (this instanceof AppConfigDetails)
                ? ((AppConfigDetails) this).ticketing != null
                : ((EventConfigDetails) this).card.hasEventbrite();
    }

    public enum AppStageType {
        application, event
    }

}
