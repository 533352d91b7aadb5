/*
 * Binds the fragment's list and swipe-refresh views by id from the given source, and reset clears
 * both fields. findRequiredView is given a field description for each view, which names the field
 * if that view is missing from the layout.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class MapListFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.MapListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Nulling both fields stops the fragment from holding views from a layout it no longer shows.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.MapListFragment target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
