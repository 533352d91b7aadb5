/*
 * Stateless singleton Func1 that takes a matched ChatReadBriefcase and returns its last-read
 * message id (attrs.last). That id later bounds which messages count as unread.
 */
package com.brivivel.android.app.gcm;

import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$7 implements Func1 {

    private static final GcmIntentService$$Lambda$7 instance = new GcmIntentService$$Lambda$7();

    private GcmIntentService$$Lambda$7() {}

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.lastReadId((ChatReadBriefcase)it);
    }
}
