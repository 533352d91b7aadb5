package com.brivivel.android.app.fragments.note;

import java.util.List;

import rx.functions.Action1;

/**
 * Holds a ViewNoteFragment and stores each emitted list as its attendee list through
 * setAttendeeList. It is the success callback of the one-shot attendee subscription.
 */
final /* synthetic */ class ViewNoteFragment$$Lambda$2 implements Action1 {
    private final ViewNoteFragment arg$1;

    private ViewNoteFragment$$Lambda$2(ViewNoteFragment fragment) {
        this.arg$1 = fragment;
    }

    public static Action1 create(ViewNoteFragment fragment) {
        return new ViewNoteFragment$$Lambda$2(fragment);
    }

    @Override public void call(Object attendeeList) {
        this.arg$1.setAttendeeList((List) attendeeList);
    }
}
