/*
 * Func1 that holds a badge id and is used as a filter. Only ChatReadBriefcase entries whose
 * attrs.badge equals that id pass, as decided by GcmIntentService.isBadgeMatch.
 */
package com.brivivel.android.app.gcm;

import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;

import rx.functions.Func1;

final /* synthetic */ class GcmIntentService$$Lambda$6 implements Func1 {

    private final String badgeId;

    private GcmIntentService$$Lambda$6(String badgeId) {
        this.badgeId = badgeId;
    }

    public static Func1 create(String badgeId) {
        return new GcmIntentService$$Lambda$6(badgeId);
    }

    @Override
    public Object call(Object it) {
        return GcmIntentService.isBadgeMatch(badgeId, (ChatReadBriefcase)it);
    }
}
