/*
 * Binds the views of ScheduleRootFragment's layout to its package-visible fields and connects the
 * two tab labels to its click handlers. inject needs the layout to exist already, because every
 * lookup goes through findRequiredView. reset nulls each field that inject assigned, so the two
 * calls are a pair around the view's lifetime. The quoted strings only describe each binding for
 * the finder's messages.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class ScheduleRootFragment$$ViewInjector {
  /**
   * target is final because both anonymous listeners capture it. Each listener calls back into the
   * fragment on any click that the debouncing base lets through.
   */
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.ScheduleRootFragment target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    View view = finder.findRequiredView(source, R.id.full_schedule, "field 'mFullSchedule' and method 'onFullScheduleClick'");
    target.fullSchedule = (TextView) view;
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View view) {
            target.onFullScheduleClick();
          }
        });
    View view2 = finder.findRequiredView(source, R.id.my_schedule, "field 'mMySchedule' and method 'onMyScheduleClick'");
    target.mySchedule = (TextView) view2;
    view2.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(android.view.View view) {
            target.onMyScheduleClick();
          }
        });
    // content, emptyContainer and emptyImage need no click handling. bindFeature makes one of the
    // first two visible, depending on whether the feature is empty.
    target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.emptyContainer = finder.findRequiredView(source, R.id.empty_container, "field 'empty'");
    target.emptyImage = (ImageView) finder.findRequiredView(source, R.id.empty_image, "field 'mEmptyImageView'");
  }

  public static void reset(com.brivivel.android.app.fragments.schedule.ScheduleRootFragment target) {
    target.viewPager = null;
    target.fullSchedule = null;
    target.mySchedule = null;
    target.content = null;
    target.emptyContainer = null;
    target.emptyImage = null;
  }
}
