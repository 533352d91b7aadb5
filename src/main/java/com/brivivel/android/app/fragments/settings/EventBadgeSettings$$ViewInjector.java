/*
 * Binds the view with id progress_layout into the fragment's mProgressLayout, failing through
 * findRequiredView if it is absent; reset drops that reference again.
 */
package com.brivivel.android.app.fragments.settings;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class EventBadgeSettings$$ViewInjector {
  public static void inject(Finder finder, final EventBadgeSettings target, Object source) {
    target.mProgressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
  }

  public static void reset(EventBadgeSettings target) {
    target.mProgressLayout = null;
  }
}
