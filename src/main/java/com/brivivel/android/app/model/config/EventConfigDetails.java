/*
 * Event-level configuration, tagged with the fixed type event. It is never single-capacity, and it
 * takes its icon and Eventbrite status from its EventCard.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;

public class EventConfigDetails extends ConfigDetails {

    public final ConfigDetails.AppStageType type = ConfigDetails.AppStageType.event;

    @Override
    public ConfigDetails.AppStageType getType() {
        return type;
    }

    @Override
    public String getEventIcon() {
        return Utils.nullSafe(() -> card.icon.getURL());
    }

    @Override
    public boolean isSingle() {
        return false;
    }

    /**
     * The card provides getEventIcon and the Eventbrite check in ConfigDetails.hasEventbrite.
     */
    public String event;
    public EventCard card;
}
