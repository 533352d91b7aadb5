/*
 * Binds the required list view of SpeakersInSessionFragment in inject and nulls it in reset. No
 * parent class views are bound here.
 */
package com.brivivel.android.app.fragments.guide;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

public class SpeakersInSessionFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.list, "field 'mListView'");
  }

  public static void reset(com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment target) {
    target.mListView = null;
  }
}
