/*
 * Shows the user's bookmarks grouped by event and lets a swipe trigger a briefcase sync. Briefcase
 * lists from BriefcaseHelper are split into a map from event key to bookmarked item ids. Each key
 * then gets its own object graph, and its features are counted against those ids to form groups.
 * The groups are labelled with the event's or app's config and sorted with the app's own entry
 * first before they reach the adapter. Refresh gestures feed the updates subject, which runs sync
 * and stops the spinner on every result.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.adapters.bookmarks.BookmarksAdapter;
import com.brivivel.android.app.adapters.bookmarks.BookmarksEvent;
import com.brivivel.android.app.adapters.bookmarks.BookmarksItemDecoration;
import com.brivivel.android.app.adapters.bookmarks.BookmarksItemGroup;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.BookmarkableBriefcase;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BookmarkByEventFragment extends BaseAppFragment implements Injectable {
    /**
     * The four view fields are set by the view injector after inflation and are null again after
     * reset.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;
    View emptyView;
    TextView longPressToBookmark;

    @Inject
    Context ctx;
    @Inject
    @IsSingle
    boolean isSingle;
    @Inject
    @AppId
    String mAppId;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    AppMetadataHelper mAppMetadataHelper;

    /**
     * Created once in onCreate, so it outlives view re-creation and keeps its data between views.
     */
    BookmarksAdapter mBookmarksAdapter;

    /**
     * Each refresh pushes one item here. switchMap in onViewCreated starts a new sync for each
     * item and drops any sync still running.
     */
    private PublishSubject<Object> updates = PublishSubject.create();

    /**
     * The order of this list is the order of groups within an event, through groupComparator.
     */
    final List<Class<? extends Feature>> featureClasses = Arrays.asList(
            FakeAttnedeeFeature.class,
            ScheduleFeature.class,
            SpeakersFeature.class,
            SponsorsFeature.class,
            StaffFeature.class,
            CompaniesFeature.class,
            ExhibitorsFeature.class,
            AboutFeature.class,
            MapFeature.class,
            NewsFeature.class
    );

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_briefcase_events;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment instance, with the application icon for the app's
        // own entries.
        mBookmarksAdapter = new BookmarksAdapter(ctx, mAppMetadataHelper.getApplicationIcon());
        mBookmarksAdapter.setBookmarksClickListener(group -> {
            String eventId = group.eventId;
            // Bookmarks of the app itself are opened without an event id
            if (mAppId.equals(eventId) || ("s_" + mAppId).equals(eventId)) {
                eventId = null;
            }
            getBaseActivity().switchContent(
                    FeatureBookmarksFragmentBuilder.newFeatureBookmarksFragment(mAppId, eventId, group.featureClazz.getName(), group.featureId));
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Refresh stays off until the profile stream gives a non-null profile, then turns on.
        swipeRefreshLayout.setEnabled(false);
        addSubscriptionOnDestroyView(
                mReactiveDataFacade.getProfileUpdates()
                        .filter(RxUtils.notNull)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile -> {
                            swipeRefreshLayout.setEnabled(true);
                        }));



        longPressToBookmark.setText(Html.fromHtml(getString(R.string.long_press_to_bookmark)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set only when the list does not already hold this same instance.
        if (recyclerView.getAdapter() != mBookmarksAdapter) {
            recyclerView.setAdapter(mBookmarksAdapter);
        }

        // The decoration asks the adapter how to map positions and which rows are subheaders, so
        // spacing follows the adapter's mixed row layout.
        RecyclerView.ItemDecoration itemDecoration = new BookmarksItemDecoration(getActivity()) {

            @Override
            public int getAdapterPosition(RecyclerView parent, int position) {
                return mBookmarksAdapter.getAdapterPosition(position);
            }

            @Override
            public boolean isSubheader(RecyclerView parent, int position) {
                return mBookmarksAdapter.isSubheader(position);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        // Shows emptyView when the adapter has zero items and hides it otherwise, after each range
        // change, insert or removal.
        RecyclerView.AdapterDataObserver emptyViewObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateEmptyViewShow();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyViewShow();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyViewShow();
            }

            void updateEmptyViewShow() {
                boolean isEmpty = mBookmarksAdapter.getItemCount() == 0;
                emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mBookmarksAdapter.registerAdapterDataObserver(emptyViewObserver);

        // The observer is removed when the view is destroyed, so the adapter that outlives the
        // view no longer touches this view's emptyView.
        addSubscriptionOnDestroyView(Subscriptions.create(() -> mBookmarksAdapter.unregisterAdapterDataObserver(emptyViewObserver)));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The null is only a tick, because the sync ignores the value.
            updates.onNext((Object) null);
        });

        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        BriefcaseHelper briefcaseHelper = getBaseActivity().getBriefcaseHelper();

        addSubscriptionOnDestroyView(
                splitBookmarksByEvent(briefcaseHelper, mAppId, isSingle)
                        .switchMap(bookmarkedEventIdsMap -> buildBookmarksEventList(bookmarkedEventIdsMap))
                        .doOnNext(bookmarksEvents -> {
                            // Collections.sort is stable, so the second sort keeps the name order
                            // inside each rank. Only a key equal to mAppId gets rank 0. For
                            // example, "B", mAppId, "A" become mAppId, "A", "B".
                            Collections.sort(bookmarksEvents, Utils.compareBy(bookmarksEvent -> bookmarksEvent.name));
                            Collections.sort(bookmarksEvents, Utils.compareBy(bookmarksEvent -> {
                                if (bookmarksEvent.eventId.equals(mAppId)) {
                                    return 0;
                                }
                                return 1;
                            }));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // Single mode shows a flat list of the first event's groups only, and
                            // an empty list clears the adapter.
                            if (isSingle) {
                                if (list.size() > 0) {
                                    mBookmarksAdapter.setItemGroups(list.get(0).items);
                                } else {
                                    mBookmarksAdapter.setItemGroups(Collections.emptyList());
                                }
                            } else {
                                mBookmarksAdapter.setBookmarkEvents(list);
                            }
                            Timber.d("events are %s", list.toString());
                        })
        );

        // materialize turns a sync error into an ordinary notification, so this subscription
        // survives failures and later pulls still sync.
        addSubscriptionOnDestroyView(updates.switchMap(o -> briefcaseHelper.sync().materialize())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> {
                    // The spinner stops on every notification: value, error and completion.
                    swipeRefreshLayout.setRefreshing(false);

                    if (notification.isOnNext()) {
                        Timber.d("breifcases synced");
                    } else if (notification.isOnError()) {
                        Utils.userError(
                                getActivity(),
                                notification.getThrowable(),
                                getString(R.string.can_not_update_bookmarks),
                                "Briefcases sync error"
                        );
                    }
                }));

    }

    /**
     * Each new briefcase list replaces the previous computation. Only visible
     * BookmarkableBriefcase entries count, grouped by event into one id set per key. For example,
     * with isSingle true and mAppId "a1", items x and y on "a1" and z on "e2" give {"s_a1": {x,
     * y}, "e2": {z}}. toMap emits once the list has been fully read.
     */
    private static Observable<Map<String, Set<String>>> splitBookmarksByEvent(BriefcaseHelper briefcaseHelper, String mAppId, boolean isSingle) {
        return briefcaseHelper.getBriefcaseObservable()
                .switchMap(webAppItemBriefcases ->
                        Observable.from(webAppItemBriefcases)
                        .ofType(BookmarkableBriefcase.class)
                        .filter(briefcase -> !briefcase.isBriefcaseHidden())
                        // in single mode the app's own bookmarks are grouped under a prefixed key
                        .groupBy(briefcase -> {
                            String event = briefcase.getEvent();
                            if (isSingle && mAppId.equals(event)) {
                                return "s_" + mAppId;
                            }
                            return event;
                        })
                        .flatMap(eventStringObservableGroupedObservable -> {
                            String eventKey = eventStringObservableGroupedObservable.getKey();
                            Observable<Set<String>> stringObservable =
                                    eventStringObservableGroupedObservable.map(briefcase -> briefcase.getItemId())
                                            .lift(new OperatorToObservableSet());
                            Timber.d("set bookmarks id collected");

                            return stringObservable.map(set -> Pair.create(eventKey, set));
                        })
                        .toMap(pair -> pair.first, pair -> pair.second)
                );
    }

    /**
     * Builds one BookmarksEvent per key, each from that key's own object graph, and toList emits
     * only after every event's stream completes. An event whose labelling fails is left out.
     */
    private Observable<List<BookmarksEvent>> buildBookmarksEventList(Map<String, Set<String>> bookmarkedEventIdsMap) {
        return Observable.from(bookmarkedEventIdsMap.keySet())
                .flatMap(eventId -> {
                    ObjectGraph objectGraph = getObjectGraphForEvent(eventId);
                    HoustonProvider houstonProvider = objectGraph.get(HoustonProvider.class);
                    ReactiveDataFacade reactiveDataFacade = objectGraph.get(ReactiveDataFacade.class);
                    Set<String> bookmarkedIds = bookmarkedEventIdsMap.get(eventId);
                    // For each features emission, every bookmarkable feature is turned into a
                    // group that counts its items whose ids are in bookmarkedIds. For example,
                    // items 1, 2 and 3 with bookmarks {2, 3, 9} give a count of 2. A count of 0
                    // becomes null, and that feature is filtered out.
                    Observable<List<BookmarksItemGroup>> groupsObservable = getEventFeatures(houstonProvider, reactiveDataFacade)
                            .switchMap(features -> features
                                    .flatMap(feature -> {
                                        // The cast gives access to the id and name that
                                        // BookmarkableFeature does not expose.
                                        Feature baseFeature = (Feature) feature;
                                        return Observable.from((List<Identifiable>) Utils.emptyIfNull(feature.getBookmarkableItems()))
                                                .filter(identifiable -> bookmarkedIds.contains(identifiable.getId()))
                                                .count()
                                                .map(count -> count == 0 ? null :
                                                        new BookmarksItemGroup(count, baseFeature.id, baseFeature.name, feature.getClass(), eventId));
                                    })
                                    .filter(RxUtils.notNull)
                                    .toSortedList(groupComparator));
                    Timber.d("returning obs");
                    // The saved config and then the fetched one each give groups; only the last
                    // makes the event's entry, so an event is listed once.
                    return groupsObservable
                            .takeLast(1)
                            .doOnNext(bookmarksItemGroups -> Timber.d("group emited"))
                            .flatMap(bookmarksItemGroups -> getBookmarksEvent(eventId, houstonProvider, bookmarksItemGroups));
                })
                .toList();
    }

    /**
     * Uses the saved config, or pulls and caches one when the saved snapshot is null. An app
     * config is labelled with its appearance label, or with the application name when the label is
     * empty, and marked "APP_ICON". An event config is labelled with its card name and card icon
     * URL. Any error, from loading or mapping, drops only this event.
     */
    private Observable<BookmarksEvent> getBookmarksEvent(String eventId, HoustonProvider houstonProvider, List<BookmarksItemGroup> bookmarksItemGroups) {
        Timber.d("before checking houston");
        return houstonProvider.getSavedConfigObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext(configDetailsConfigSnapshot -> Timber.d("config emited"))
                .flatMap(configDetailsConfigSnapshot -> configDetailsConfigSnapshot == null ? houstonProvider.pullAndCache() : Observable.just(configDetailsConfigSnapshot))
                .doOnNext(configDetailsConfigSnapshot -> Timber.d("group emited2"))
                .map((configDetailsConfigSnapshot) -> {
                    BookmarksEvent bookmarksEvent;
                    ConfigDetails data = configDetailsConfigSnapshot.data;
                    if (data instanceof AppConfigDetails) {
                        String appearanceLabel = ((AppConfigDetails) data).appearance.label;
                        if (TextUtils.isEmpty(appearanceLabel)) {
                            appearanceLabel = mAppMetadataHelper.getApplicationName();
                        }
                        bookmarksEvent = new BookmarksEvent(appearanceLabel, eventId, "APP_ICON", bookmarksItemGroups);
                    } else {
                        EventCard card = ((EventConfigDetails) data).card;
                        Timber.d("returning bookmark event");
                        bookmarksEvent = new BookmarksEvent(card.name, eventId,
                                Utils.nullSafe(() -> card.icon.getURL()),
                                bookmarksItemGroups);
                    }
                    return bookmarksEvent;
                })
                .onErrorResumeNext(throwable -> {
                    Timber.e(throwable, "error while loading event data");
                    return Observable.empty();
                });
    }

    @SuppressWarnings("unchecked")
    private Observable<Observable<BookmarkableFeature>> getEventFeatures(HoustonProvider houstonProvider, ReactiveDataFacade reactiveDataFacade){
        return Observable.combineLatest(
                reactiveDataFacade.getAttendeeAllUpdates()
                        .first()
                        .map(profile -> new FakeAttnedeeFeature(profile, ctx)),
                Observable.concat(houstonProvider.getSavedConfigObservable().filter(RxUtils.notNull), houstonProvider.pullAndCache())
                        .map(configDetailsConfigSnapshot -> Observable
                                        .from(configDetailsConfigSnapshot.data.features)
                                        .ofType(BookmarkableFeature.class)
                        ),
                (staticFeature, configFeatures) -> {
                    return Observable.merge(Observable.just(staticFeature), configFeatures);
                })
                .onErrorReturn(throwable -> {
                    Timber.e(throwable, "error, while combining bookmarked features");
                    return Observable.empty();
                });
    }

    /**
     * Orders groups by the index of their feature class in featureClasses. For example,
     * ScheduleFeature (1) comes before SpeakersFeature (2), and a class not in the list gets
     * Integer.MAX_VALUE and sorts last.
     */
    Func2<BookmarksItemGroup,  BookmarksItemGroup, Integer> groupComparator =
            Utils.compareFuncBy(
                group -> {
                    int index = featureClasses.indexOf(group.featureClazz);
                    return index == -1 ? Integer.MAX_VALUE : index;
                }
            );

    /**
     * The app's own keys, plain or "s_" prefixed, map to a null event id, so their data comes from
     * the app-level graph instead of an event graph.
     */
    private ObjectGraph getObjectGraphForEvent(String eventId) {

        // The app's own bookmarks use the object graph without an event id
        if (mAppId.equals(eventId) || ("s_" + mAppId).equals(eventId)) {
            eventId = null;
        }

        return BaseBrivivelApplication.getApp(getActivity()).getOrCreateObjectGraph(mAppId, eventId);
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.bookmarks);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor. The injection
     * adapter's get also uses it.
     */
    public BookmarkByEventFragment() {
    }

    public static BookmarkByEventFragment newInstance() {
        return new BookmarkByEventFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the fragment is opened from the guide, the action bar's home button is turned off
        // while it is visible.
        if (isLaunchedFromGuide()) {
            getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean isNotificationMenuVisible() {
        // The notification menu is always shown on this screen.
        return true;
    }
}
