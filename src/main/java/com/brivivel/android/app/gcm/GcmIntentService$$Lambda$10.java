/*
 * Func1 that holds an item id and tests one AbstractStory with
 * GcmIntentService.isNotificationTarget. It is the filter predicate inside storiesForNotification
 * and yields a Boolean for each story.
 */
package com.brivivel.android.app.gcm;

import com.brivivel.android.app.model.attendee.AbstractStory;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$10 implements Func1 {

    private final String itemId;

    private GcmIntentService$$Lambda$10(String itemId) {
        this.itemId = itemId;
    }

    public static Func1 create(String itemId) {
        return new GcmIntentService$$Lambda$10(itemId);
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.isNotificationTarget(itemId, (AbstractStory) it);
    }
}
