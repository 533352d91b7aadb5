/*
 * Butter Knife binder for the bookmarks fragment's views. `inject` looks up four required views by
 * id in `source` and casts each one to its field's type before assigning it. A missing id makes
 * `findRequiredView` throw, with the quoted label in the message. `reset` sets all four fields
 * back to null.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class FeatureBookmarksFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.bookmarksList = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.long_press_to_bookmark, "field 'mLongPressToBookmark'");
    target.longPressHint = (TextView) view;
  }

  /**
   * After this runs the fragment holds no references to these views, so touching them before the
   * next `inject` gives null.
   */
  public static void reset(com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment target) {
    target.bookmarksList = null;
    target.emptyView = null;
    target.swipeLayout = null;
    target.longPressHint = null;
  }
}
