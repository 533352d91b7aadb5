package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.profile.Profile;

import java.util.Date;
import java.util.Map;

/**
 * Holds one set of inputs for buildCustomItems. A null profile is allowed and produces the login
 * item.
 */
class TimeLineCustomItemsProvider$CustomItemsDataBundle {

    Profile profile;
    Map<String, Date> timestamps;
    AppStageConfig config;

    TimeLineCustomItemsProvider.CustomItemsDataBundle(Profile profile, AppStageConfig config, Map<String, Date> timestamps) {
        this.profile = profile;
        this.config = config;
        this.timestamps = timestamps;
    }
}
