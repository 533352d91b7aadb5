/*
 * Binds the list view of SpeakersFragment. inject lets the parent feature fragment's injector bind
 * its views first, then looks up the list, and reset clears the parent's views before nulling the
 * list.
 */
package com.brivivel.android.app.fragments.guide;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

public class SpeakersFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.SpeakersFragment target, Object source) {
    com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector.inject(finder, target, source);
    // A required view makes injection fail right away if the layout has no list id.
    target.mListView = (ListView) finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.list, "field 'mListView'");
  }

  public static void reset(com.brivivel.android.app.fragments.guide.SpeakersFragment target) {
    com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector.reset(target);
    target.mListView = null;
  }
}
