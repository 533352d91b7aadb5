/*
 * Builds a people feature that holds a list of attendees, with a localized name and fixed id, type
 * and icon keys. The list it was given is returned as the bookmarkable items, so later changes to
 * that list show through.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.List;

public class FakeAttnedeeFeature extends Feature implements BookmarkableFeature<Attendee> {

    public List<Attendee> attendees;

    public FakeAttnedeeFeature(List<Attendee> attendees, Context context) {
        this.attendees = attendees;
        name = context.getString(R.string.people);
        id = "attendee";
        type = "feature-people";
        icon = "attendee";
    }

    /**
     * With no attendees, the list is the shared immutable empty list.
     */
    public FakeAttnedeeFeature(Context context) {
        this(Collections.<Attendee>emptyList(), context);
    }

    @Override
    public List<Attendee> getBookmarkableItems() {
        return attendees;
    }
}
