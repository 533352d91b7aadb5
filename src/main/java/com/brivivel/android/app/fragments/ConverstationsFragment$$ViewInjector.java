/*
 * Finds the swipe layout and list view of ConverstationsFragment by id, stores them in its fields,
 * and sets the list's item click listener to call the fragment's onItemClick; reset clears the two
 * fields.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

/**
 * ButterKnife binder for the fragment's views. It forwards list item clicks to onItemClick.
 */
public class ConverstationsFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ConverstationsFragment target, Object source) {
    target.mSwipeLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    // The lookup names both the field and the handler, so if the list id is missing the error
    // mentions both.
    View view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // All four arguments pass through unchanged, so position indexes the fragment's adapter.
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener stays set on the list view.
   */
  public static void reset(ConverstationsFragment target) {
    target.mSwipeLayout = null;
    target.mListView = null;
  }
}
