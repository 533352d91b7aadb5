/*
 * Looks up the required list view by id when the fragment's view is bound, failing with the field
 * name if it is missing. reset nulls the field again.
 */
package com.brivivel.android.app.fragments.schedule;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SessionsInSpeakerFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.SessionsInSpeakerFragment target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public static void reset(com.brivivel.android.app.fragments.schedule.SessionsInSpeakerFragment target) {
    target.mListView = null;
  }
}
