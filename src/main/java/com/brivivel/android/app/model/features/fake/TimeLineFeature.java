/*
 * Builds a timeline feature named from the timeline string resource, with "timeline" as its icon
 * key.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;

public class TimeLineFeature extends Feature {

    public TimeLineFeature(Context context) {
        name = context.getString(R.string.timeline);
        icon = "timeline";
    }

}
