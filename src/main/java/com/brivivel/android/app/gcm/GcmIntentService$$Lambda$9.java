/*
 * Func1 that holds a last-read id and tests each Message with isNewerThan. That is a lexicographic
 * String comparison, so a message passes only when its id sorts after the held id.
 */
package com.brivivel.android.app.gcm;

import com.brivivel.android.app.model.chat.Message;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$9 implements Func1 {

    private final String lastId;

    private GcmIntentService$$Lambda$9(String lastId) {
        this.lastId = lastId;
    }

    public static Func1 create(String lastId) {
        return new GcmIntentService$$Lambda$9(lastId);
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.isNewerThan(lastId, (Message)it);
    }
}
