/*
 * Builds an events feature named from the events string resource, with "events" as its icon key.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;

public class EventFeature extends Feature {

    public EventFeature(Context context) {
        name = context.getString(R.string.events);
        icon = "events";
    }

}
