/*
 * Builds a feature for entering an event code, named from the event_code string resource and given
 * the fixed "eventcode" icon key.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;

/**
 * Stand-in feature for entering an event code.
 */
public class EventCodeFeature extends Feature {

    public EventCodeFeature(Context context) {
        name = context.getString(R.string.event_code);
        icon = "eventcode";
    }

}
