/*
 * Uses ButterKnife to bind the timeline fragment's views and click handlers from an inflated
 * layout. inject looks up each id through the finder and casts the result to the field's type. For
 * three buttons it also installs click listeners that call back into the fragment. reset nulls the
 * six view fields so the fragment stops referencing views from a torn-down layout.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class TimeLineFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brivivel.android.app.fragments.TimeLineFragment target, Object source) {
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // or method in that error.
    target.mFailedPostsLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.failed_posts_layout, "field 'mFailedPostsLayout'");
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mTimelineListView = (com.github.ksoichiro.android.observablescrollview.ObservableListView) finder.findRequiredView(source, R.id.list, "field 'mTimelineListView'");
    View view;
    // One lookup serves both the mNewItemsButton field and the scrollToTop click handler on the
    // same view.
    view = finder.findRequiredView(source, R.id.new_items_button, "field 'mNewItemsButton' and method 'scrollToTop'");
    target.mNewItemsButton = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.scrollToTop();
        }
      });
    target.mBottomContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mProgressLayout = (com.brivivel.android.app.widget.ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    // The two post buttons get listeners only and no field, which is why reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.post_message_button, "method 'sendMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.sendMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.post_photo_button, "method 'sendPhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.sendPhoto();
        }
      });
  }

  /**
   * Only fields are nulled here; the click listeners stay on the views and keep their reference to
   * target.
   */
  public static void reset(com.brivivel.android.app.fragments.TimeLineFragment target) {
    target.mFailedPostsLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mTimelineListView = null;
    target.mNewItemsButton = null;
    target.mBottomContainer = null;
    target.mProgressLayout = null;
  }
}
