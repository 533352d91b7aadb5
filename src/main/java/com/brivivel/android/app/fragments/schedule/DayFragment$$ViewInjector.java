/*
 * Binds DayFragment's three view fields to views in its layout and clears them again. inject looks
 * up each view by id through the finder and casts it to the field's type; reset sets all three
 * back to null so the fragment stops holding the views.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DayFragment$$ViewInjector {
  /**
   * Must run before DayFragment reads its view fields in onViewCreated.
   */
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.DayFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mEmptyContainer'");
    target.emptyContainer = view;
    view = finder.findRequiredView(source, R.id.empty_image, "field 'mEmptyImage'");
    target.emptyImage = (ImageView) view;
  }

  public static void reset(com.brivivel.android.app.fragments.schedule.DayFragment target) {
    target.listView = null;
    target.emptyContainer = null;
    target.emptyImage = null;
  }
}
