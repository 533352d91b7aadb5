/*
 * Lists the sessions the user has bookmarked across all days of a schedule feature. The current
 * briefcases give a set of ids of visible schedule bookmarks. combineLatest joins that set with
 * the application config and, on each change of either, yields a stream of the feature's sessions
 * whose id is in the set. That stream goes with searchObs through RxUtils.search, and switchMap
 * turns the newest one into a list. On the main thread the list is either sorted by start time and
 * shown, or replaced by an empty view. The first non-empty list creates the adapter and restores
 * the state saved in onPause; later lists are swapped in.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

public class MyScheduleFragment extends SearchableFragment {

    /**
     * Filled in by MyScheduleFragment$$ViewInjector. longPressHint gets its HTML-formatted text in
     * onViewCreated.
     */
    StickyListHeadersListView listView;
    View emptyView;
    TextView longPressHint;

    private Parcelable mState;

    /**
     * Written in the combineLatest function and read later by the row click listener when it opens
     * SessionFragment.
     */
    private String mFeatureName;

    private static final String PARAM_FEATURE_ID = "MyScheduleFragment.PARAM_FEATURE_ID";

    public static MyScheduleFragment newInstance(String featureId) {
        MyScheduleFragment fragment = new MyScheduleFragment();
        // The bundle holds the feature id under PARAM_FEATURE_ID, which onViewCreated reads back.
        fragment.setArguments(Utils.fromStringPair(PARAM_FEATURE_ID, featureId));
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_schedule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Html.fromHtml lets the string resource carry markup for the hint.
        longPressHint.setText(Html.fromHtml(getString(R.string.long_press_to_save_sessions)));

        final String scheduleId = getArguments().getString(PARAM_FEATURE_ID);

        // ids of the sessions bookmarked and not hidden
        Observable<Set<String>> bookmarksNamesObservable = getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                .flatMap(briefcases -> {
                    // Only schedule briefcases that are not hidden count. Their item ids go into a
                    // HashSet so the session filter below can check membership without scanning a
                    // list.
                    return Observable.from(briefcases).ofType(ScheduleBriefcase.class)
                            .filter(linkBriefcase -> !linkBriefcase.isBriefcaseHidden())
                            .map(linkBriefcase -> linkBriefcase.getItemId())
                            .toList()
                            .map(HashSet::new);
                });

        Observable<AppStageConfig> itemsObservable = getBaseActivity().getHoustonProvider()
                .getApplicationConfig().observeOn(Schedulers.computation());

        Observable<Observable<Session>> sessionsObservable =
                Observable.combineLatest(bookmarksNamesObservable, itemsObservable, (bookmarks, config) -> {
                    AppStageConfig appStageConfig = config;

                    ScheduleFeature scheduleFeature = (ScheduleFeature) appStageConfig.data.getFeatureById(scheduleId);

                    mFeatureName = scheduleFeature.name;

                    return Observable.from(Utils.emptyIfNull(scheduleFeature.days))
                            .flatMapIterable(day -> day.sessions)
                            .filter(session -> bookmarks.contains(session.id));
                });

        // switchMap drops a list still being collected from an older stream once a newer one
        // arrives. observeOn then moves the result to the main thread before any view is touched.
        Observable<List<Session>> observable = RxUtils.search(searchObs, sessionsObservable)
                .switchMap(sessionsObs -> sessionsObs.toList())
                .observeOn(AndroidSchedulers.mainThread());

        addSubscriptionOnDestroyView(observable.subscribe(sessions -> {
            // When the result is empty only the visibility changes, and the adapter keeps its
            // previous rows behind the hidden list.
            if (sessions.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // Sessions arrive grouped by day. Because the sort is stable, sessions that share
                // a start time keep that day order.
                Collections.sort(sessions, (s1, s2) -> s1.startTime.compareTo(s2.startTime));

                if (listView.getAdapter() == null) {
                    SessionsAdapter adapter = new SessionsAdapter(getActivity(), sessions, getBaseActivity().getBriefcaseEventId(), SessionsAdapter.Mode.MY_SCHEDULE, getBaseActivity().getHelperRepository());
                    adapter.setOnItemClickListener(o -> {
                        Session session = o;
                        getBaseActivity().switchContent(SessionFragment.newInstance(mFeatureName, session.id));
                    });
                    listView.setAdapter(adapter);
                    if (mState != null) {
                        listView.onRestoreInstanceState(mState);
                    }
                } else {
                    // The calls after swap update the adapter's bookmark and section state for the
                    // new rows before notifyDataSetChanged asks the list to redraw.
                    SessionsAdapter adapter = (SessionsAdapter) listView.getAdapter();
                    adapter.swap(sessions);
                    adapter.onBookmarksNeedInvalidate();
                    adapter.initializeFirstItemsInSections();
                    adapter.notifyDataSetChanged();
                }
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
