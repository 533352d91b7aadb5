package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.Observable;

/**
 * The profile screen that hosts the header pages; they read the shown attendee through it.
 */
public interface AttendeeProfileHost {
    Observable<Attendee> getAttendeeObservable();

    Observable<Boolean> isMe();
}
