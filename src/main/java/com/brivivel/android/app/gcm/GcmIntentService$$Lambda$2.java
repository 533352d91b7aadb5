/*
 * Stateless Func1 with one shared instance from get(). It maps each Profile to the Boolean from
 * GcmIntentService.isMessagingEnabled, which is true when disable_messaging reads true.
 */
package com.brivivel.android.app.gcm;

import com.brivivel.android.app.model.profile.Profile;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$2 implements Func1 {

    private static final GcmIntentService$$Lambda$2 instance = new GcmIntentService$$Lambda$2();

    private GcmIntentService$$Lambda$2() {}

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.isMessagingEnabled((Profile)it);
    }
}
