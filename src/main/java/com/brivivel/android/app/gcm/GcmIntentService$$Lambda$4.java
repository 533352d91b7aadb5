/*
 * Func1 bound to a service instance and a sender id. For each chat list it calls
 * conversationUpdatesFor, which returns the first emission of that sender's conversation updates.
 */
package com.brivivel.android.app.gcm;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$4 implements Func1 {

    private final GcmIntentService service;
    private final String from;

    private GcmIntentService$$Lambda$4(GcmIntentService service, String from) {
        this.service = service;
        this.from = from;
    }

    public static Func1 create(GcmIntentService service, String from) {
        return new GcmIntentService$$Lambda$4(service, from);
    }

    @Override
    public Object call(Object it) {
        return service.conversationUpdatesFor(from, (List) it);
    }
}
