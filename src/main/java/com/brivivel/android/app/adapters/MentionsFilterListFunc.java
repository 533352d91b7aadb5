/*
 * A stateless raw Func1, shared as a single instance, that wraps the collected attendee list into
 * FilterResults through MentionsFilter.transformList.
 */
package com.brivivel.android.app.adapters;

import java.util.List;

import rx.functions.Func1;

final class MentionsFilterListFunc implements Func1 {

    private static final MentionsFilterListFunc INSTANCE = new MentionsFilterListFunc();

    private MentionsFilterListFunc() {}

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object attendees) {
        return MentionsAdapter.MentionsFilter.transformList((List) attendees);
    }
}
