/*
 * Binds and releases the pager view of the schedule pager fragment. inject finds the required view
 * with id pager in source and stores it in the pager field, and reset sets that field back to
 * null.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SchedulePagerFragment$$ViewInjector {
    public static void inject(Finder finder, final com.brivivel.android.app.fragments.schedule.SchedulePagerFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.pager = (ViewPager) view;
    }

    public static void reset(com.brivivel.android.app.fragments.schedule.SchedulePagerFragment target) {
        target.pager = null;
    }
}
