/*
 * Binds the fragment's list and swipe layout from an inflated view hierarchy, routes list item
 * clicks to its onBadgeClick, and reset drops both references.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class BadgesListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BadgesListFragment target, Object source) {
    View view;
    // The view is required, so if R.id.list is missing the finder fails and reports this
    // description string.
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onBadgeClick'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the clicked row view and its position reach the fragment; the row id is
          // discarded.
          target.onBadgeClick(itemView, position);
        }
      });
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
  }

  public static void reset(BadgesListFragment target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
