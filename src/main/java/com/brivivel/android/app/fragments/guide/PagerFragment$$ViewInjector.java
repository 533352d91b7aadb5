/*
 * Binds PagerFragment's three view fields to the views with ids pager, progress_layout and
 * pager_navigator in source; findRequiredView throws when any of them is missing. reset nulls all
 * three so the fragment stops referencing views from a destroyed layout.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.PagerNavigator;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class PagerFragment$$ViewInjector {
  public static void inject(Finder finder, final PagerFragment target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.pagerNavigator = (PagerNavigator) finder.findRequiredView(source, R.id.pager_navigator, "field 'pagerNavigator'");
  }

  public static void reset(PagerFragment target) {
    target.viewPager = null;
    target.progressLayout = null;
    target.pagerNavigator = null;
  }
}
