/*
 * Func1 that holds a conversation's messages. Given a last-read id, which is "0" when no briefcase
 * matched, it emits only the messages newer than that id through messagesAfter.
 */
package com.brivivel.android.app.gcm;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$8 implements Func1 {

    private final List conversationUpdates;

    private GcmIntentService$$Lambda$8(List conversationUpdates) {
        this.conversationUpdates = conversationUpdates;
    }

    public static Func1 create(List conversationUpdates) {
        return new GcmIntentService$$Lambda$8(conversationUpdates);
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.messagesAfter(conversationUpdates, (String)it);
    }
}
