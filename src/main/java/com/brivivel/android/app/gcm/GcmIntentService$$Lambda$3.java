/*
 * Stateless singleton Func1 passed to onErrorReturn, so a failing profile stream yields false
 * instead of an error, via GcmIntentService.returnFalseOnError.
 */
package com.brivivel.android.app.gcm;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$3 implements Func1 {

    private static final GcmIntentService$$Lambda$3 instance = new GcmIntentService$$Lambda$3();

    private GcmIntentService$$Lambda$3() {}

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.returnFalseOnError((Throwable)it);
    }
}
