/*
 * Holds one snapshot of each timeline input: the content items, the recent items, the custom
 * items, the user's own attendee and the ads. It has no logic of its own, and all fields are final
 * and set once.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentItem;

import java.util.List;

/**
 * The latest value of each timeline source, combined by TimeLineAgregator.agregate().
 */
class AgregationBundle {
    final List<AbstractTimeLineContentItem> timeline;
    final List<RecentItem> recents;
    final List<TimeLineItem> customItems;
    final Attendee myAttendee;
    final List<Advertisement> adsBundle;

    /**
     * Stores each argument reference as given, so a null argument stays null and a list stays
     * shared with the caller.
     */
    AgregationBundle(List<AbstractTimeLineContentItem> timeline, List<RecentItem> recents,
                     List<TimeLineItem> customItems, Attendee myAttendee, List<Advertisement> adsBundle) {
        this.timeline = timeline;
        this.recents = recents;
        this.customItems = customItems;
        this.myAttendee = myAttendee;
        this.adsBundle = adsBundle;
    }
}
