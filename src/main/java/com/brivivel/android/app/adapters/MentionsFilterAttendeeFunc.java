/*
 * A raw Func1 that captures one query and tests each attendee with MentionsFilter.filterAttendee,
 * returning the Boolean result. performFiltering builds a new one through of for each query.
 */
package com.brivivel.android.app.adapters;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

final class MentionsFilterAttendeeFunc implements Func1 {

    private final CharSequence sequence;

    private MentionsFilterAttendeeFunc(CharSequence sequence) {
        this.sequence = sequence;
    }

    public static Func1 of(CharSequence sequence) {
        return new MentionsFilterAttendeeFunc(sequence);
    }

    @Override
    public Object call(Object attendee) {
        return MentionsAdapter.MentionsFilter.filterAttendee(sequence, (Attendee) attendee);
    }
}
