/*
 * Shows the sessions of one day of a schedule feature in a sticky-header list, and an empty-state
 * image when no session is left. newInstance stores the feature and day ids as arguments.
 * onViewCreated maps each application config to that day's sorted sessions, passes them with
 * searchObs through RxUtils.search, and collects each result into a list for the adapter. The
 * first list creates the adapter and restores the list state saved in onPause; later lists are
 * swapped into it. A second subscription refreshes bookmark marks whenever the briefcases change.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Responsible for presenting sessions in a given day of schedule feature.
 */
public class DayFragment extends SearchableFragment {

    /**
     * Filled in by DayFragment$$ViewInjector and read only after the view exists; the
     * subscriptions that use them are tied to the view's lifetime through
     * addSubscriptionOnDestroyView.
     */
    StickyListHeadersListView listView;
    View emptyContainer;
    ImageView emptyImage;

    /**
     * List state captured in onPause and applied once, when the adapter is first attached. It is
     * kept only in this field, so it lasts only as long as this fragment instance.
     */
    private Parcelable mState;
    /**
     * Set inside the config mapping. The empty-state icon needs mScheduleFeature, and the row
     * click listener reads mFeatureName, so both hold values from the latest config emission.
     */
    private ScheduleFeature mScheduleFeature;
    private String mFeatureName;

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String PARAM_FEATURE_ID = "ScheduleRootFragment.PARAM_FEATURE_ID";
    private static final String PARAM_DAY_ID = "ScheduleRootFragment.PARAM_DAY_ID";

    public static DayFragment newInstance(String scheduleFeatureId, String dayId) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_ID, scheduleFeatureId);
        args.putString(PARAM_DAY_ID, dayId);

        DayFragment dayFragment = new DayFragment();
        dayFragment.setArguments(args);
        return dayFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_day;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String featureId = getArguments().getString(PARAM_FEATURE_ID);
        final String dayId = getArguments().getString(PARAM_DAY_ID);

        // Each config emission becomes one inner Observable of that day's sessions, so the search
        // step works on a whole day at a time.
        Observable<Observable<Session>> dayObs = getBaseActivity().getHoustonProvider().getApplicationConfig()
                .map(houstonResponse -> {
                    AppStageConfig appStageConfig = houstonResponse;
                    ScheduleFeature scheduleFeature = (ScheduleFeature) appStageConfig.data.getFeatureById(featureId);
                    mScheduleFeature = scheduleFeature;
                    mFeatureName = mScheduleFeature.name;

                    Day targetDay = null;

                    // the last day with a matching id wins
                    for (Day day : scheduleFeature.days) {
                        if (day.id.equals(dayId)) {
                            targetDay = day;
                        }
                    }

                    List<Session> sessions = targetDay.getItems();

                    // The double sort relies on Collections.sort being stable. The second pass
                    // orders by start time, and sessions with equal start times keep the order
                    // PriorityComparator gave them. Example: A at 9:00, B at 9:00 and C at 8:00
                    // end up as C first, then A and B in priority order.
                    Collections.sort(sessions, new DataUtils.PriorityComparator());
                    Collections.sort(sessions, (s1, s2) -> s1.startTime.compareTo(s2.startTime));

                    return Observable.from(sessions);
                });

        // flatMap collects each inner session stream into one list, and every list that reaches
        // the subscriber replaces the displayed contents.
        Observable<List<Session>> observable = RxUtils.search(searchObs, dayObs)
                .flatMap(sessionsObs -> sessionsObs.toList());

        addSubscriptionOnDestroyView(observable
                .subscribe(sessions -> {
                    // Null is treated like empty. The empty image is tinted and given the
                    // feature's large icon, which needs mScheduleFeature to have been set by the
                    // mapping above.
                    if (sessions == null || sessions.isEmpty()) {
                        Utils.setImageViewOverrideColor(emptyImage, getResources().getColor(R.color.feature_empty_image));
                        emptyImage.setImageResource(FeaturesUtils.getLargeIconResource(getBaseActivity(), mScheduleFeature));

                        emptyContainer.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyContainer.setVisibility(View.GONE);
                    }
                    // The adapter is built even for an empty result, so a later non-empty result
                    // goes through swap rather than creating a new adapter.
                    if (listView.getAdapter() == null) {
                        SessionsAdapter adapter = new SessionsAdapter(getActivity(), sessions, getBaseActivity().getBriefcaseEventId(), SessionsAdapter.Mode.SCHEDULE_FEATURE, getBaseActivity().getHelperRepository());
                        adapter.setOnItemClickListener(o -> {
                            Session session = o;
                            getBaseActivity().switchContent(SessionFragment.newInstance(mFeatureName, session.id));
                        });
                        listView.setAdapter(adapter);
                        if (mState != null) {
                            listView.onRestoreInstanceState(mState);
                        }
                    } else {
                        SessionsAdapter adapter = (SessionsAdapter) listView.getAdapter();
                        // swap replaces the rows, and onBookmarksNeedInvalidate then refreshes the
                        // bookmark marks for them.
                        adapter.swap(sessions);
                        adapter.onBookmarksNeedInvalidate();
                    }
                }));

        // Bookmarks can change without a new config. This subscription only redraws bookmark state
        // on the main thread, and it does nothing until the first result has set an adapter.
        addSubscriptionOnDestroyView(getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(briefcases -> {
                    SessionsAdapter adapter = (SessionsAdapter) listView.getAdapter();
                    if (adapter != null) {
                        adapter.onBookmarksNeedInvalidate();
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured here so that onViewCreated on this same instance can restore it when it first
        // attaches an adapter.
        mState = listView.onSaveInstanceState();
    }
}
