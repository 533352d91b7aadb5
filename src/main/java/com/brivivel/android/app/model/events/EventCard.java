package com.brivivel.android.app.model.events;

import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.model.config.Image;

import java.util.Date;

/**
 * What the app shows of an event before checking in (hub.snapshot.eventCard).
 */
public class EventCard {
    public int version;

    public String name;
    public String venue;
    public String address;
    public String about;
    public double lat;
    public double lng;

    public Date startDate;
    public Date endDate;

    /**
     * "date" when check-in opens at startCheckinsDate.
     */
    public String startCheckins;
    public Date startCheckinsDate;
    /**
     * "date" when check-in closes at endCheckinsDate.
     */
    public String endCheckins;
    public Date endCheckinsDate;

    /**
     * null, "", "hidden" or "protected" (eventCode is asked on check-in).
     */
    public String visibility;
    public String eventCode;

    /**
     * "text", "banner", "icon-color" or "icon-icon".
     */
    public String header;
    public Image icon;
    public Image banner;

    public Ticketing ticketing;

    public boolean hasEventbrite() {
        return ticketing != null;
    }
}
