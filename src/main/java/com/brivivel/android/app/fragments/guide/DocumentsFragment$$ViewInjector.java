/*
 * Binds DocumentsFragment's list view: inject looks up the required list view in the source and
 * casts it into the field, and reset sets the field back to null.
 */
package com.brivivel.android.app.fragments.guide;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

public class DocumentsFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.DocumentsFragment target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.list, "field 'mListView'");
  }

  public static void reset(com.brivivel.android.app.fragments.guide.DocumentsFragment target) {
    target.mListView = null;
  }
}
