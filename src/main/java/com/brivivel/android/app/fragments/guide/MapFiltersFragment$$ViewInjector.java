/*
 * Binds MapFiltersFragment's mListView to the view with id R.id.list through ButterKnife's finder,
 * and reset sets that field back to null so the view is no longer held.
 */
package com.brivivel.android.app.fragments.guide;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class MapFiltersFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.guide.MapFiltersFragment target, Object source) {
    target.mListView = (android.widget.ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public static void reset(com.brivivel.android.app.fragments.guide.MapFiltersFragment target) {
    target.mListView = null;
  }
}
