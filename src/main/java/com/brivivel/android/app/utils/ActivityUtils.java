/*
 * Builds intents that open DetailsActivity through BaseMainActivity.intent, always passing the
 * calling activity's appId and the given fragment.
 */
package com.brivivel.android.app.utils;

import android.content.Intent;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;

public class ActivityUtils {

    public static Intent detailsActivityIntent(String eventId, BaseActivity activity, BaseFragment fragment) {
        return BaseMainActivity.intent(activity, DetailsActivity.class, activity.appId , eventId , fragment);
    }

    /**
     * Same as the other overload, but the event id comes from the activity's own eventId field.
     */
    public static Intent detailsActivityIntent(BaseActivity activity, BaseFragment fragment) {
        return BaseMainActivity.intent(activity, DetailsActivity.class, activity.appId , activity.eventId , fragment);
    }
}
