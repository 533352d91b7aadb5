/*
 * Binds the fragment's list and empty-text views by id from a source through Butter Knife's
 * Finder, failing with the quoted field name if either is absent; reset clears both so the
 * fragment holds no stale views.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SearchFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.slidingmenu.SearchFragment target, Object source) {
    target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.emptyTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
  }

  public static void reset(com.brivivel.android.app.fragments.slidingmenu.SearchFragment target) {
    target.listView = null;
    target.emptyTextView = null;
  }
}
