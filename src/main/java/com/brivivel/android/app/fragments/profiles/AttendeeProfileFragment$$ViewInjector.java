/*
 * Binds the fragment's layout views to its fields through ButterKnife. inject finds each required
 * view by id in source and casts it to the field's type. reset nulls the same four fields, so the
 * fragment keeps no view references after its view is gone.
 */
package com.brivivel.android.app.fragments.profiles;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class AttendeeProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AttendeeProfileFragment target, Object source) {
    // The quoted text is the description used in the error raised when a required view is missing.
    // It does not have to match the real field name.
    target.listView = (ObservableListView) finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.swipeLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.activityPlaceholderTextView = (TextView) finder.findRequiredView(source, R.id.activity_placeholder_text_view, "field 'mActivityPlaceholderTextView'");
  }

  public static void reset(AttendeeProfileFragment target) {
    target.listView = null;
    target.swipeLayout = null;
    target.progressLayout = null;
    target.activityPlaceholderTextView = null;
  }
}
