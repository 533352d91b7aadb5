/*
 * Binds LikesListFragment's swipe layout and list fields to views found by id in the inflated
 * source, and routes list item clicks back to the fragment. reset nulls the same two fields so the
 * fragment keeps no view references.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class LikesListFragment$$ViewInjector {
  public static void reset(LikesListFragment target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
  }

  public static void inject(final ButterKnife.Finder finder, final LikesListFragment target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure's message.
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    View view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes all four arguments through unchanged.
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }
}
