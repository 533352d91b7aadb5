/*
 * Shows a schedule feature either as a two-page pager (full schedule and the user's schedule) with
 * two text tabs, or as an empty placeholder when the feature has no days. The feature id and title
 * come from the arguments that newInstance sets. onViewCreated subscribes to the application
 * config, and each emitted config runs bindFeature, which looks the feature up, stores it and then
 * either shows the placeholder or installs the pager adapter. Page changes recolor the tabs and
 * invalidate the options menu. The menu's filter item shows only for multi-track features on the
 * full-schedule page, and it opens ScheduleTracksFragment.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import rx.functions.Action1;
import rx.functions.Func0;
import timber.log.Timber;

public class ScheduleRootFragment extends BaseAppFragment {

    /**
     * Both argument keys are written only by newInstance. A fragment created any other way has no
     * arguments, so getTitle and bindFeature would fail on it.
     */
    private static final String PARAM_FEATURE_ID = "ScheduleRootFragment.PARAM_FEATURE_ID";
    private static final String PARAM_FEATURE_TITLE = "ScheduleRootFragment.PARAM_FEATURE_TITLE";

    /**
     * Set on each config emission in bindFeature and null until the first one, which keeps the
     * filter menu item hidden.
     */
    private ScheduleFeature mScheduleFeature;

    /**
     * These six fields are assigned by ScheduleRootFragment$$ViewInjector, which is why they keep
     * package visibility.
     */
    ViewPager viewPager;

    TextView fullSchedule;

    TextView mySchedule;

    View content;

    View emptyContainer;

    ImageView emptyImage;

    /**
     * Pager positions. They must agree with the adapter's getItem switch and its count of 2.
     * onPageSelected treats any position above 0 as the my-schedule tab.
     */
    private static final int PAGE_FULL_SCHEDULE = 0;
    private static final int PAGE_MY_SCHEDULE = 1;

    public static ScheduleRootFragment newInstance(Feature feature) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_ID, feature.id);
        args.putString(PARAM_FEATURE_TITLE, feature.name);
        ScheduleRootFragment fragment = new ScheduleRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu and onPrepareOptionsMenu are called and the filter
        // item can appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_schedule_root;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }

    public void onFullScheduleClick() {
        viewPager.setCurrentItem(PAGE_FULL_SCHEDULE);
    }

    public void onMyScheduleClick() {
        viewPager.setCurrentItem(PAGE_MY_SCHEDULE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each emitted config rebinds the feature, so bindFeature can run more than once for one
        // view. The subscription is handed to addSubscriptionOnDestroyView.
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider().getApplicationConfig()
                .subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(AppStageConfig config) {
                        bindFeature(config);
                    }
                }));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 1 marks mySchedule active and fullSchedule normal,
                // and position 0 does the reverse. The menu is invalidated because the filter
                // item's visibility depends on the current page.
                if (position > 0) {
                    fullSchedule.setBackgroundColor(getResources().getColor(R.color.bottom_navigation_normal));
                    mySchedule.setBackgroundColor(getResources().getColor(R.color.bottom_navigation_active));
                } else {
                    fullSchedule.setBackgroundColor(getResources().getColor(R.color.bottom_navigation_active));
                    mySchedule.setBackgroundColor(getResources().getColor(R.color.bottom_navigation_normal));
                }
                getBaseActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // do nothing
            }
        });
    }

    void bindFeature(AppStageConfig config) {
        final String featureId = getArguments().getString(PARAM_FEATURE_ID);
        // The cast assumes the id names a ScheduleFeature. Any other feature type fails here with
        // ClassCastException.
        final ScheduleFeature f = (ScheduleFeature) config.data.getFeatureById(featureId);
        mScheduleFeature = f;
        // Invalidated after mScheduleFeature changes so that onPrepareOptionsMenu recomputes the
        // filter item.
        getBaseActivity().supportInvalidateOptionsMenu();
        if (Utils.nullSafe(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return isFeatureEmpty(f);
            }
        }, true)) {
            // Empty path: the placeholder image is tinted and given the feature's large icon, and
            // content is not made visible.
            Utils.setImageViewOverrideColor(emptyImage, getResources().getColor(R.color.feature_empty_image));
            emptyImage.setImageResource(FeaturesUtils.getLargeIconResource(getBaseActivity(), mScheduleFeature));
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);

            // A new adapter is set on each non-empty bind. Both child pages are built from the
            // same featureId read from the arguments.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    BaseAppFragment f;
                    switch (position) {
                        case PAGE_FULL_SCHEDULE:
                            f = SchedulePagerFragment.newInstance(featureId);
                            break;
                        case PAGE_MY_SCHEDULE:
                            f = MyScheduleFragment.newInstance(featureId);
                            break;
                        default:
                            // Unreachable while getCount returns 2.
                            throw new RuntimeException("Invalid position: " + position);
                    }
                    return f;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        }
    }

    /**
     * A feature counts as empty when it has no days. f.days must be non-null.
     */
    static Boolean isFeatureEmpty(ScheduleFeature f) {
        return f.days.isEmpty();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every condition must hold. Example: a multi-track feature with three tracks shows the
        // filter on page 0 but hides it on page 1.
        boolean isVisible = mScheduleFeature != null
                && mScheduleFeature.settings != null
                && mScheduleFeature.settings.multiTrack
                && mScheduleFeature.tracks != null
                && !mScheduleFeature.tracks.isEmpty()
                && viewPager.getCurrentItem() != PAGE_MY_SCHEDULE;
        MenuItem filterItem = menu.findItem(R.id.menu_filter);
        filterItem.setVisible(isVisible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // The tracks screen is opened with only the feature id, so it starts with nothing
                // checked. mScheduleFeature is non-null here, because the item is visible only in
                // that case.
                ScheduleTracksFragment f =
                        ScheduleTracksFragmentBuilder.newScheduleTracksFragment(mScheduleFeature.id);
                getBaseActivity().switchContent(f);
                break;
        }
        // The superclass result is returned even after the filter item has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only logs. Nothing is added to outState here.
        Timber.d("onSaveInstanceState()");
    }

}
