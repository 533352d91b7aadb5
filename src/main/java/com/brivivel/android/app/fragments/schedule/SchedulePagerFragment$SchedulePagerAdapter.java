package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.DateUtils;

import com.brivivel.android.app.model.features.items.Day;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per day, in the order given.
 */
class SchedulePagerFragment$SchedulePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Day> days;
    private String featureId;

    SchedulePagerFragment.SchedulePagerAdapter(Context context, FragmentManager fm, String featureId, List<Day> days) {
        super(fm);
        this.context = context;
        this.featureId = featureId;
        // Copied so later changes to the caller's list do not change the page count.
        this.days = new ArrayList(days);
    }

    public Fragment getItem(final int i) {
        return DayFragment.newInstance(featureId, days.get(i).id);
    }

    public int getCount() {
        return days.size();
    }

    public CharSequence getPageTitle(int i) {
        // FORMAT_UTC formats in UTC, so the shown date does not shift with the device time zone.
        return DateUtils.formatDateTime(context, days.get(i).date.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_UTC);
    }
}
