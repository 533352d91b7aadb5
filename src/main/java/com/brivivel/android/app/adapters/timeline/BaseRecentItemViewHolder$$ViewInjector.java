/*
 * Binds the view fields of a BaseRecentItemViewHolder from a layout source and clears them again.
 * inject first lets the parent holder's injector bind its fields, then looks up each view by id
 * and casts it to the field's type. reset follows the same pattern: it delegates to the parent's
 * reset and then nulls each field, so the holder keeps no view references.
 */
package com.brivivel.android.app.adapters.timeline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.conversionsgoogle.R;

public class BaseRecentItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BaseRecentItemViewHolder target, Object source) {
    TimelineViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted field name
    // appears in that error. Each cast must match the view type in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'");
    target.pagerContainer = (PagerContainer) view;
    view = finder.findRequiredView(source, R.id.show_all_button, "field 'mShowAllView'");
    target.showAllView = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = (TextView) view;
  }

  public static void reset(BaseRecentItemViewHolder target) {
    TimelineViewHolder$$ViewInjector.reset(target);
    target.titleTextView = null;
    target.viewPager = null;
    target.pagerContainer = null;
    target.showAllView = null;
    target.timeTextView = null;
  }
}
