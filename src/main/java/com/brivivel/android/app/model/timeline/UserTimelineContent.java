package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func1;

/**
 * Content whose author's badge can be replaced by a fresher one.
 */
public interface UserTimelineContent {
    void replaceBadge(Func1<Attendee, Badge> mergeFunc);
}
