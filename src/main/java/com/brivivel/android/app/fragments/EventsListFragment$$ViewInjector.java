/*
 * Binds the fragment's four view fields to views found in source by resource id, and reset clears
 * them again. findRequiredView is used for every id, so a missing view fails at once instead of
 * leaving a null field. Each found view is cast to the field's type, so the layout must match
 * those types.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class EventsListFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.EventsListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.listView = (ObservableListView) view;
    view = finder.findRequiredView(source, R.id.loading_events_container, "field 'mLoadingEventsContainer'");
    target.loadingEventsContainer = (View) view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.no_events_container, "field 'mNoEventsContainer'");
    // no_events_container is cast to SwipeRefreshLayout, so the layout must declare it as one for
    // the fragment to attach its refresh listener.
    target.noEventsContainer = (SwipeRefreshLayout) view;
  }

  /**
   * Clears all four references; inject must run again before the fragment touches these fields.
   */
  public static void reset(com.brivivel.android.app.fragments.EventsListFragment target) {
    target.listView = null;
    target.loadingEventsContainer = null;
    target.swipeRefreshLayout = null;
    target.noEventsContainer = null;
  }
}
