/*
 * Fills a BaseQueryFragment's list, swipe layout and progress layout from an inflated view, and
 * nulls all three fields in reset.
 */
package com.brivivel.android.app.fragments.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

/**
 * A class injecting views of {@link BaseQueryFragment}.
 */
public class BaseQueryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseQueryFragment target, Object source) {
    // Each lookup throws if its id is missing, so the layout used must contain all three views.
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
  }

  public static void reset(BaseQueryFragment target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.progressLayout = null;
  }
}
