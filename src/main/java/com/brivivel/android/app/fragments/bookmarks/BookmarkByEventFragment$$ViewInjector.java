/*
 * Binds the fragment's four view fields to views found by id in the inflated layout. reset clears
 * them again, so the fragment stops holding a view hierarchy that has been destroyed.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class BookmarkByEventFragment$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final BookmarkByEventFragment target, Object source) {
    // findRequiredView fails with the quoted field description when the id is not in the source
    // layout.
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.emptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.longPressToBookmark = (TextView) finder.findRequiredView(source, R.id.long_press_to_bookmark, "field 'mLongPressToBookmark'");
  }

  public static void reset(BookmarkByEventFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.longPressToBookmark = null;
  }

}
