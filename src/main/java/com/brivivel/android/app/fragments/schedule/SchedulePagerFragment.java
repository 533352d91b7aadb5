/*
 * Shows one schedule feature as swipeable pages, one page per day, ordered by date. When the view
 * is created it subscribes to the app config. Each time the config emits, it sorts a copy of the
 * feature's days and sets a pager adapter that creates a day fragment for each page. It then moves
 * the pager to the day closest to now.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SchedulePagerFragment extends BaseAppFragment {
    private static final String PARAM_FEATURE_ID = "ScheduleRootFragment.PARAM_FEATURE_ID";

    ViewPager pager;

    public static SchedulePagerFragment newInstance(String featureId) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_FEATURE_ID, featureId);
        SchedulePagerFragment fragment = new SchedulePagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This relies on the arguments set in newInstance; without them getArguments returns null.
     */
    private String getFeatureID() {
        return getArguments().getString(PARAM_FEATURE_ID);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.schedule_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String featureID = getFeatureID();

        // The subscription is tied to the view's lifetime, and each config emission builds and
        // sets a new adapter.
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider().getApplicationConfig().subscribe((config) -> onScheduleLoaded(featureID, config)));
    }

    final void onScheduleLoaded(String featureId, AppStageConfig config) {
        ScheduleFeature schedule = (ScheduleFeature) config.data.getFeatureById(featureId);

        // Sorting a copy leaves the order of the feature's own day list unchanged.
        List<Day> days = new ArrayList<>(schedule.days);
        Collections.sort(days, (d1, d2) -> compareDaysByDate(d1, d2));

        SchedulePagerFragment.SchedulePagerAdapter pagerAdapter = new SchedulePagerFragment.SchedulePagerAdapter(getActivity(), getChildFragmentManager(), schedule.id, days);
        pager.setAdapter(pagerAdapter);

        // Scroll view to the current day
        Date now = new Date();
        // The first day is always taken. A later day replaces it only if it is closer to now and
        // not after now, so the day under way is shown. With days at 0h, 24h and 48h and now at
        // 30h, the result is index 1. If every day is after now, index 0 stays.
        int closestDayIndex = 0;
        // -1 marks that no day has been chosen yet, so the first loop pass always takes index 0.
        long closestDayDiff = -1;

        for (int i = 0; i < days.size(); i++) {

            Date dayDate = days.get(i).date;
            // The distance is absolute, but the date check below keeps only days that are not
            // later than now.
            long timeDiff = Math.abs(now.getTime() - dayDate.getTime());

            if (closestDayDiff == -1
                    || (timeDiff < closestDayDiff && dayDate.compareTo(now) <= 0)) {
                closestDayDiff = timeDiff;
                closestDayIndex = i;
            }
        }
        pager.setCurrentItem(closestDayIndex);
    }

    private static int compareDaysByDate(Day d1, Day d2) {
        return d1.date.compareTo(d2.date);
    }

    static class SchedulePagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Day> days;
        private String featureId;

        SchedulePagerAdapter(Context context, FragmentManager fm, String featureId, List<Day> days) {
            super(fm);
            this.context = context;
            this.featureId = featureId;
            // The adapter keeps its own copy, so later changes to the caller's list do not change
            // the page count or the order.
            this.days = new ArrayList(days);
        }

        public Fragment getItem(final int i) {
            // Each page is a day fragment keyed by the feature id and the id of the day at that
            // position.
            return DayFragment.newInstance(featureId, days.get(i).id);
        }

        public int getCount() {
            return days.size();
        }

        public CharSequence getPageTitle(int i) {
            // Titles show the day's date with its year, formatted in UTC.
            return DateUtils.formatDateTime(context, days.get(i).date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_UTC);
        }
    }
}
