/*
 * Binds NotesFragment's list, empty view and two swipe layouts from the source view by resource id
 * through ButterKnife's Finder, and wires the new-note button to onNewNoteClick; reset later drops
 * the four view references.
 */
package com.brivivel.android.app.fragments.note;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotesFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.note.NotesFragment target, Object source) {
    target.mListView = (StickyListHeadersListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mSwipeRefreshLayout1 = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout_1, "field 'mSwipeRefreshLayout1'");
    target.mSwipeRefreshLayout2 = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout_2, "field 'mSwipeRefreshLayout2'");
    View view;
    // The new-note button is not stored in a field; only its click listener is attached, and the
    // debouncing listener ignores rapid repeated taps.
    view = finder.findRequiredView(source, R.id.new_note, "method 'onNewNoteClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onNewNoteClick();
      }
    });
  }

  /**
   * Only the four field references are cleared; the click listener stays on the button view.
   */
  public static void reset(com.brivivel.android.app.fragments.note.NotesFragment target) {
    target.mListView = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout1 = null;
    target.mSwipeRefreshLayout2 = null;
  }
}
