package com.brivivel.android.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;

import java.util.List;

/**
 * Pages of the guide dashboard: each page is a grid of up to nine of the given features, in their
 * order.
 */
public class PagerDashboardAdapter extends FragmentStatePagerAdapter {
    private static final int FEATURES_PER_PAGE = 9;

    private final List mFeatures;

    public PagerDashboardAdapter(FragmentManager fm, List features) {
        super(fm);
        mFeatures = features;
    }

    @Override
    public Fragment getItem(int position) {
        return GuideDashboardGridFragment.newInstance(position * FEATURES_PER_PAGE);
    }

    @Override
    public int getCount() {
        return (mFeatures.size() + FEATURES_PER_PAGE - 1) / FEATURES_PER_PAGE;
    }
}
