/*
 * Finds the group row holder's count and feature name views by id in the inflated row; reset sets
 * both fields back to null.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class BookmarksAdapter$GroupItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BookmarksAdapter.GroupItemViewHolder target, Object source) {
    // findRequiredView fails when the layout lacks this id.
    target.bookmarksCount = (TextView) finder.findRequiredView(source, R.id.bookmarks_count, "field 'bookmarksCount'");
    target.featureName = (TextView) finder.findRequiredView(source, R.id.feature_name, "field 'featureName'");
  }

  public static void reset(BookmarksAdapter.GroupItemViewHolder target) {
    target.bookmarksCount = null;
    target.featureName = null;
  }
}
