/*
 * Binds the views of the tracks-filtered schedule fragment. inject looks up four required views in
 * source by id and stores them in the fragment's fields, and reset sets those same fields back to
 * null. inject must run after the layout exists, and reset must run when the view is torn down so
 * the fragment holds no stale views.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScheduleFilteredByTracksFragment$$ViewInjector {
    public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.ScheduleFilteredByTracksFragment target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // binding in that error.
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.listView = (StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
        target.emptyText = (TextView) view;
        view = finder.findRequiredView(source, R.id.empty_container, "field 'mEmptyView'");
        // The empty container is used as a plain View, so it needs no cast.
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.empty_image, "field 'mEmptyImage'");
        target.emptyImage = (ImageView) view;
    }

    public static void reset(com.brivivel.android.app.fragments.schedule.ScheduleFilteredByTracksFragment target) {
        target.listView = null;
        target.emptyText = null;
        target.emptyView = null;
        target.emptyImage = null;
    }
}
