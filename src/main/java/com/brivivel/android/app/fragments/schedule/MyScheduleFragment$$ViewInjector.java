/*
 * Binds MyScheduleFragment's three view fields to views in its layout and clears them again.
 * inject looks up each view by id through the finder and casts it to the field's type; reset sets
 * all three back to null so the fragment stops holding the views.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyScheduleFragment$$ViewInjector {
  /**
   * Must run before MyScheduleFragment reads its view fields in onViewCreated.
   */
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.MyScheduleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.long_press_to_bookmark, "field 'longPressToBookmark'");
    target.longPressHint = (TextView) view;
  }

  public static void reset(com.brivivel.android.app.fragments.schedule.MyScheduleFragment target) {
    target.listView = null;
    target.emptyView = null;
    target.longPressHint = null;
  }
}
