/*
 * Application-level configuration, tagged with the fixed type application. It holds appearance, an
 * API key, a capacity and ticketing data. The icon comes from appearance.icon, single-event status
 * comes from capacity, and a non-null ticketing counts as Eventbrite in
 * ConfigDetails.hasEventbrite.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.utils.Utils;

public class AppConfigDetails extends ConfigDetails {

    public final ConfigDetails.AppStageType type = ConfigDetails.AppStageType.application;

    public Appearance appearance;
    public String apiKey;
    public AppConfigDetails.Capacity capacity;
    public Ticketing ticketing;

    @Override
    public ConfigDetails.AppStageType getType() {
        return type;
    }

    @Override
    public String getEventIcon() {
        // Both appearance and appearance.icon can be unset after deserialization, which is why the
        // chain is passed to Utils.nullSafe.
        return Utils.nullSafe(() -> appearance.icon.getURL());
    }

    @Override
    public boolean isSingle() {
        // A null capacity gives false, the same result as multiple.
        return capacity == AppConfigDetails.Capacity.single;
    }

    public enum Capacity {
        single, multiple
    }

}
