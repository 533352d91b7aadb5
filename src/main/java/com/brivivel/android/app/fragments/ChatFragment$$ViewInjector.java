/*
 * Binds ChatFragment's view fields and its send-button click to views found through the Finder in
 * a source such as an inflated view. inject looks up each required view by its resource id and
 * casts it to the field's type. reset nulls the same four fields once those views are no longer
 * used.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Injector from ButterKnife
 */
public class ChatFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.ChatFragment target, Object source) {
    
    target.mSwipeLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mListView = (StickyListHeadersListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.messageEditText = (EditText) finder.findRequiredView(source, R.id.messageEditText, "field 'messageEditText'");
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    // The send button is not kept in a field; it is looked up only to attach the click listener.
    View view = finder.findRequiredView(source, R.id.sendButton, "method 'send'");
    // The debouncing listener drops rapid repeated taps, so a double tap does not call send twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
            View clicked
        ) {
          target.send();
        }
      });
  }
  /**
   * Only the stored fields are cleared; the click listener set on the send button is left on that
   * view.
   */
  public static void reset(com.brivivel.android.app.fragments.ChatFragment target) {
    target.mSwipeLayout = null;
    target.mListView = null;
    target.messageEditText = null;
    target.mEmptyView = null;
  }
}
