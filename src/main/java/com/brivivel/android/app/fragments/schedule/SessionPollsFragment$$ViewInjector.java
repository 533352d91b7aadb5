/*
 * Binds the fragment's three view fields to views in the inflated layout, and clears them again.
 * inject looks each one up by id through ButterKnife's Finder. findRequiredView fails when an id
 * is absent and names the field in its message. reset sets all three to null, so the fragment
 * holds no views after its view is torn down.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class SessionPollsFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.SessionPollsFragment target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mProgressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
  }

  public static void reset(com.brivivel.android.app.fragments.schedule.SessionPollsFragment target) {
    target.mListView = null;
    target.mSwipeLayout = null;
    target.mProgressLayout = null;
  }
}
