/*
 * Shows the app's event list. A combined stream of event tuples and the current search text is
 * filtered, searched, grouped into titled sections and shown in an ObservableListView under a
 * header styled from the application config. onCreate starts an event update and builds the
 * combined stream; onViewCreated subscribes to it and to the config, so the stream must exist
 * before the view is made. The search menu and the two swipe layouts feed the stream by pushing
 * text into mQuerySubject or asking the providers to refresh. Tapping an event opens MainActivity
 * for checked-in attendees and an event card otherwise.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.EventCardAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.SearchWidget;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class EventsListFragment extends BaseAppFragment implements Injectable {

    /**
     * Used as the log tag when the event stream reports an error.
     */
    private static final String TAG = EventsListFragment.class.getSimpleName();
    @InjectView(R.id.list)
    ObservableListView listView;
    @InjectView(R.id.loading_events_container)
    View loadingEventsContainer;
    /**
     * Shown when no event passes the filters or the stream fails; it can also be pulled to
     * refresh.
     */
    @InjectView(R.id.no_events_container)
    SwipeRefreshLayout noEventsContainer;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    /**
     * Passed with the event id to MainActivity when a checked-in attendee taps an event.
     */
    @AppId
    @Inject
    String appId;

    @Inject
    HoustonProvider mHoustonProvider;

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts with an empty query so combineLatest can emit before the user types; null is pushed
     * later to mean no search, which the filter treats the same as an empty string.
     */
    final BehaviorSubject<String> mQuerySubject = BehaviorSubject.create("");

    /**
     * Read-only view of the query subject, so callers can observe the query but cannot push into
     * it.
     */
    public final Observable<String> searchObs = mQuerySubject.asObservable();

    /**
     * Built once in onCreate and subscribed in each onViewCreated, so the list is rebuilt whenever
     * the events or the query change.
     */
    private Observable<Pair<List<ReactiveDataFacade.EventCardTuple>, String>> mPairObservable;

    public static EventsListFragment newInstance() {
        return new EventsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialManagerUtils.initializeSocialManager(this);
        setHasOptionsMenu(true);

        // Starts an event update; the emitted list is ignored here because the list reaches the
        // screen through getEventTuplesListUpdates. The empty error handler keeps a failure from
        // being thrown as an unhandled RxJava error. The subscription ends in onDestroy.
        addSubscriptionOnDestroy(mReactiveDataFacade.updateEventTuplesList().subscribe(
                new Action1<List<ReactiveDataFacade.EventCardTuple>>() {
                    @Override
                    public void call(List<ReactiveDataFacade.EventCardTuple> eventCardTuples) {
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
        );

        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either; the BehaviorSubject supplies a query at once. Results move to the main
        // thread because the subscriber touches views.
        mPairObservable = Observable.combineLatest(mReactiveDataFacade.getEventTuplesListUpdates(),
                searchObs,
                new Func2<List<ReactiveDataFacade.EventCardTuple>, String,
                        Pair<List<ReactiveDataFacade.EventCardTuple>, String>>() {
                    @Override
                    public Pair<List<ReactiveDataFacade.EventCardTuple>, String> call(List<ReactiveDataFacade.EventCardTuple> cardTuples,
                                                                                      String query) {
                        return Pair.create(cardTuples, query);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_events;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets the query to null each time the view is made, so a recreated view starts
        // unfiltered.
        mQuerySubject.onNext((String) null);

        final HeaderView headerView = new HeaderView(getActivity());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Worked example: on a screen 1080 pixels wide at density 3, the spinner starts at 3 *
        // 1080 / 8 = 405 pixels and ends at 405 + 3 * 64 = 597.
        int start = 3 * metrics.widthPixels / 8;
        int end = (int) (metrics.density * 64.0F + start);
        swipeRefreshLayout.setProgressViewOffset(true, start, end);
        // The header is added before any adapter is set, which older ListView versions require.
        listView.addHeaderView(headerView);

        // Each config emission shows the header with the config's appearance; if entry.data is not
        // an AppConfigDetails or any step throws, the header shows its placeholder instead. The
        // subscription ends in onDestroyView.
        addSubscriptionOnDestroyView(mHoustonProvider.getApplicationConfig().subscribe(new Action1<AppStageConfig>() {
            @Override
            public void call(AppStageConfig entry) {
                try {
                    AppConfigDetails appConfigDetails = (AppConfigDetails) entry.data;
                    Timber.d("appConfigDetails.appearance: " + appConfigDetails.appearance);
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setApperence(appConfigDetails.appearance, true);
                } catch (Exception e) {
                    Timber.e(e, "ERROR");
                    headerView.showPlaceholder();
                }
            }
        }));

        // Each pair is filtered in three stages before the list is rebuilt: hidden entries, then
        // visibility, then the search text.
        addSubscriptionOnDestroyView(mPairObservable.subscribe(new Action1<Pair<List<ReactiveDataFacade.EventCardTuple>, String>>() {
                    @Override
                    public void call(Pair<List<ReactiveDataFacade.EventCardTuple>, String> eventCardTuples) {

                        // filtering of hidden content
                        final List<ReactiveDataFacade.EventCardTuple> datasourceData = new ArrayList(eventCardTuples.first);
                        // Collects the tuples that pass both the hidden and the visibility checks.
                        final List<ReactiveDataFacade.EventCardTuple> data = new ArrayList();
                        for (ReactiveDataFacade.EventCardTuple tuple : datasourceData) {

                            //HIDDEN PART
                                boolean isHidden = tuple.first.hidden != null && tuple.first.hidden.status;
                                // An entry whose first.hidden is present with status true is
                                // dropped before the visibility checks.
                                if (isHidden) {
                                    continue;
                                }

                            //VISIBILITY PART
                                boolean visible = tuple.second.visibility == null ||
                                        tuple.first.attended;
                                boolean hidden = TextUtils.isEmpty(tuple.second.visibility) ||
                                        tuple.second.visibility.equals("hidden");

                                // A tuple is kept when its visibility is null, when the user
                                // attended, or when its visibility is a non-empty value other than
                                // "hidden"; so "hidden" or an empty visibility survives only for
                                // attended events, while "public" always passes.
                                if (visible || !hidden) {
                                    data.add(tuple);
                                }
                        }

                        // filtering of events (like search if we need to)
                        final List<ReactiveDataFacade.EventCardTuple> filteredData = new ArrayList();

                        // An empty or null query keeps every tuple that survived the earlier
                        // checks.
                        if (TextUtils.isEmpty(eventCardTuples.second)) {
                            filteredData.addAll(data);
                        } else {
                            // Matching is a case-insensitive substring test; a tuple matches when
                            // any of name, venue, address or about contains the query, so "jazz"
                            // matches a venue of "The Jazz Club".
                            String searcheKey = eventCardTuples.second.toLowerCase();
                            for (ReactiveDataFacade.EventCardTuple tuple : data) {
                                String name = tuple.second.name.toLowerCase();
                                String venue = tuple.second.venue.toLowerCase();
                                String address = tuple.second.address.toLowerCase();
                                String about = tuple.second.about.toLowerCase();

                                boolean nameFound = !TextUtils.isEmpty(name) && name.contains(searcheKey);
                                boolean venueFound = !TextUtils.isEmpty(venue) && venue.contains(searcheKey);
                                boolean addressFound = !TextUtils.isEmpty(address) && address.contains(searcheKey);
                                boolean aboutFound = !TextUtils.isEmpty(about) && about.contains(searcheKey);

                                if (nameFound || venueFound || addressFound || aboutFound)
                                    filteredData.add(tuple);
                            }
                        }

                        // sortEvents splits the matches into named groups; each group gets a
                        // separator row followed by its own card adapter, in the order of
                        // sortedData.groups.
                        DataUtils.SortedData<ReactiveDataFacade.EventCardTuple> sortedData = DataUtils.sortEvents(getActivity(), filteredData);
                        MergeAdapter adapter = new MergeAdapter();
                        for (String groupName : sortedData.groups) {
                            // false marks the separator as disabled, so it cannot be selected or
                            // tapped.
                            adapter.addView(getSeparator(groupName), false);
                            adapter.addAdapter(new EventCardAdapter(getActivity(), sortedData.data.get(groupName)));
                        }
                        // A new adapter replaces the old one on every emission, so scroll position
                        // and item listeners are set again each time.
                        listView.setAdapter(adapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // listView.getAdapter() includes the header, so position maps
                                // straight to an item; the header and separator rows are not
                                // EventCardTuple and are ignored.
                                Object item = listView.getAdapter().getItem(position);
                                if (!(item instanceof ReactiveDataFacade.EventCardTuple)) {
                                    return;
                                }
                                ReactiveDataFacade.EventCardTuple event = (ReactiveDataFacade.EventCardTuple) item;
                                // Checked-in attendees go to MainActivity with the app id and
                                // event id; everyone else gets an EventCardFragment shown through
                                // the base activity.
                                if (event.first.attendee != null && event.first.attendee.checkedIn) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    BaseAppActivity.putArgs(intent, appId, event.first.id);
                                    startActivity(intent);
                                } else {
                                    EventCardFragment fragment = EventCardFragment.newInstance(event.first.id);
                                    getBaseActivity().switchContent(fragment);
                                }
                            }
                        });
                        // Separators are added only per group, so a count of 0 means no event
                        // passed the filters. In either case the loading view is hidden.
                        if (adapter.getCount() == 0) {
                            noEventsContainer.setVisibility(View.VISIBLE);
                            loadingEventsContainer.setVisibility(View.GONE);
                        } else {
                            noEventsContainer.setVisibility(View.GONE);
                            loadingEventsContainer.setVisibility(View.GONE);
                        }
                    }
                },

                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a stream error the empty view is shown and the loading view is left
                        // as it was; the combined stream ends, so the list stops updating until
                        // the view is made again.
                        noEventsContainer.setVisibility(View.VISIBLE);
                        Log.e(TAG, "ERROR", throwable);
                    }
                }));

        // Both the list's layout and the empty view can be pulled to refresh, so a refresh stays
        // reachable when no events are shown.
        setupSwipeToRefresh(swipeRefreshLayout);
        setupSwipeToRefresh(noEventsContainer);
    }

    private void setupSwipeToRefresh(final SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes the config, then starts a new event update; materialize turns each
                // item, error or completion into an ordinary notification, so the spinner stops on
                // the first one whether the update succeeds or fails.
                mHoustonProvider.refresh();
                Observable<List<ReactiveDataFacade.EventCardTuple>> resultObs = mReactiveDataFacade.updateEventTuplesList();
                resultObs.materialize()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Notification<List<ReactiveDataFacade.EventCardTuple>>>() {
                            @Override
                            public void call(Notification<List<ReactiveDataFacade.EventCardTuple>> listNotification) {
                                refreshLayout.setRefreshing(false);
                            }
                        });
            }
        });
        refreshLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    /**
     * Inflates one group heading showing the group name; the layout root must be a TextView. No
     * parent is passed, so the root's layout parameters from the XML are not applied.
     */
    private View getSeparator(String title) {
        TextView separator = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.events_separator, null);
        separator.setText(title);
        return separator;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.events);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    /**
     * Each time the menu is built the search widget is shown and the query reset to null, so
     * earlier search text no longer filters the list. Typed text is pushed into mQuerySubject on
     * each change, and closing the search pushes null, which restores the full list.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu");
        inflater.inflate(R.menu.search, menu);
        SearchWidget searchWidget = SearchWidget.from(getActivity(), menu);
        searchWidget.setVisible(true);
        mQuerySubject.onNext((String)null);
        searchWidget.setOnSearchQuerryChangedListener(new SearchWidget.OnSearchQuerryChangedListener() {
            @Override
            public void onSearchQueryChanged(String newText) {
                mQuerySubject.onNext(newText);
            }

            @Override
            public void onSearchClosed() {
                mQuerySubject.onNext((String)null);
            }
        });
    }
}
