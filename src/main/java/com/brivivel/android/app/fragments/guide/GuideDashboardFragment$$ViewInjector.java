/*
 * Binds the guide dashboard's view pager, header view and page indicator by id into
 * GuideDashboardFragment, and fails if any of them is missing. reset sets all three references
 * back to null.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conversionsgoogle.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideDashboardFragment$$ViewInjector
{
    /**
     * No parent injector is called here, unlike the exhibitors injector.
     */
    public static void inject(Finder finder, final GuideDashboardFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.viewPager = (ViewPager)view;
        view = finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
        target.headerView = (HeaderView)view;
        view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mCirclePageIndicator'");
        target.pagerIndicator = (CirclePageIndicator)view;
    }

    public static void reset(GuideDashboardFragment target)
    {
        target.viewPager = null;
        target.headerView = null;
        target.pagerIndicator = null;
    }
}
