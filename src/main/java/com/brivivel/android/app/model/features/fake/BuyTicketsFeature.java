package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;

/**
 * Stand-in feature that shows the buy tickets button for an Eventbrite event.
 */
public class BuyTicketsFeature extends Feature {

    public final String mEventbriteEventId;

    /**
     * The label comes from the buy_ticket string resource. The Eventbrite event id is stored
     * exactly as passed, including null.
     */
    public BuyTicketsFeature(String eventbriteEventId, Context context) {
        mEventbriteEventId = eventbriteEventId;
        name = context.getString(R.string.buy_ticket);
        icon = "eventbrite";
    }

}
