/*
 * Binds the list view of ScheduleTracksFragment's layout into its listView field through
 * findRequiredView. reset clears that field again.
 */
package com.brivivel.android.app.fragments.schedule;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class ScheduleTracksFragment$$ViewInjector {
  public static void inject(Finder finder, com.brivivel.android.app.fragments.schedule.ScheduleTracksFragment target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public static void reset(com.brivivel.android.app.fragments.schedule.ScheduleTracksFragment target) {
    target.listView = null;
  }
}
