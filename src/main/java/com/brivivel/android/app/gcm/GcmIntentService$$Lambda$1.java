/*
 * Func1 that holds an item id and maps each notification list to the stories targeting that id, by
 * delegating to GcmIntentService.storiesForNotification.
 */
package com.brivivel.android.app.gcm;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$1 implements Func1 {

    private final String itemId;

    private GcmIntentService$$Lambda$1(String itemId) {
        this.itemId = itemId;
    }

    public static Func1 create(String itemId) {
        return new GcmIntentService$$Lambda$1(itemId);
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.storiesForNotification(itemId, (List) it);
    }
}
