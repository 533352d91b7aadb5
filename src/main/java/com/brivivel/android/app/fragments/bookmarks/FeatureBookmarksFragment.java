/*
 * Fragment that lists the items the user has bookmarked for one feature of an event. `onCreate`
 * reads the fragment arguments, turns the class name into a `Class`, and injects dependencies from
 * the object graph for the given stage and event. `onViewCreated` combines two streams and calls
 * `fillContent` on each combined emission. One stream is the set of visible bookmarked item ids
 * from the briefcase; the other is the feature, built from attendee updates or looked up in the
 * app config. `getAdapterFor` filters the feature's bookmarkable items down to those ids and picks
 * the adapter from the feature's type. Pull-to-refresh pushes into `updates`, which starts a
 * briefcase sync; every subscription is tied to destruction of the view.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.BookmarkableBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@FragmentWithArgs
public class FeatureBookmarksFragment extends BaseAppFragment {

    ListView bookmarksList;
    View emptyView;
    SwipeRefreshLayout swipeLayout;
    TextView longPressHint;
    /**
     * `stageId` and `eventId` select the object graph in `onCreate` and are passed on to the modal
     * activity when an item is opened.
     */
    @Arg String eventId;
    @Arg String stageId;
    /**
     * Set in `onCreate` from `featureClassName`; `onViewCreated` compares it to choose where the
     * feature comes from.
     */
    Class<? extends Feature> featureClass;
    @Arg String featureId;
    @Arg String featureClassName;
    @Inject HoustonProvider mHoustonProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject HelperRepository mHelperRepository;
    @BriefcaseEventId @Inject String mBriefcaseEventId;
    @Inject BriefcaseHelper briefcaseHelper;
    /**
     * Each refresh gesture emits into this subject, and the sync subscription in `onViewCreated`
     * reacts to it. Being a `PublishSubject`, it drops any emission that arrives while nothing is
     * subscribed.
     */
    private PublishSubject<Void> updates = PublishSubject.create();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bookmarks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument fields stay unset until this call, so it has to come before `Class.forName`
        // reads `featureClassName`.
        FragmentArgs.inject(this);
        Class cls;
        try {
            cls = Class.forName(featureClassName);
        } catch (ClassNotFoundException e) {
            // An unknown class name makes `onCreate` fail with an unchecked exception instead of
            // leaving `featureClass` null.
            throw new RuntimeException(e);
        }
        featureClass = cls;
        // Injection comes after argument parsing because `stageId` and `eventId` choose the graph.
        // The injected fields are first used in `onViewCreated`, which runs later.
        BrivivelApplication.getApp(getActivity())
                .getOrCreateObjectGraph(stageId, eventId)
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Swipe starts disabled. The profile subscription below re-enables it once a profile
        // arrives, if the app is social.
        swipeLayout.setEnabled(false);
        addSubscriptionOnDestroyView(
                mReactiveDataFacade.getProfileUpdates()
                        .filter(RxUtils.notNull)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile -> swipeLayout.setEnabled(mAppMetadataHelper.isSocial()))
        );

        if (mAppMetadataHelper.isSocial()) {
            swipeLayout.setOnRefreshListener(() ->
                    updates.onNext((Void) null));
            swipeLayout.setColorScheme(
                    R.color.appearance_light_blue,
                    R.color.appearance_green,
                    R.color.appearance_yellow,
                    R.color.appearance_red
            );
        } else {
            swipeLayout.setEnabled(false);
        }

        // `Html.fromHtml` renders the markup in the string resource, so the hint can show
        // formatted text.
        longPressHint.setText(Html.fromHtml(getString(R.string.long_press_to_bookmark)));

        // For each briefcase emission, this keeps only `BookmarkableBriefcase` entries whose
        // `hidden` is non-null with a false status, and collects their item ids into a set.
        // Entries with a null `hidden` are dropped as well. Example: A(status false, id "1"),
        // B(hidden null, id "2") and C(status true, id "3") yield {"1"}.
        Observable<Set<String>> itemsObs = mHelperRepository.briefcaseHelper.getBriefcaseObservable()
                .flatMap(bookmarkableBriefcases -> Observable.from(bookmarkableBriefcases)
                        .ofType(BookmarkableBriefcase.class)
                        .filter(b -> b.hidden != null && !b.hidden.status)
                        .map(b -> b.getItemId())
                        .toList()
                        .map(itemIds -> new HashSet<>(itemIds))
                );


        Observable<? extends Feature> featureObs;

        // The test is exact class equality, so a subclass of `FakeAttnedeeFeature` would take the
        // config branch.
        if (featureClass.equals(FakeAttnedeeFeature.class)) {
            featureObs = mReactiveDataFacade.getAttendeeAllUpdates()
                    .map(attendees -> new FakeAttnedeeFeature(attendees, getActivity()));
        } else {
            featureObs = mHoustonProvider
                    .getApplicationConfig()
                    .map(config -> config.data.getFeatureById(featureId));
        }

        // `combineLatest` waits until both streams have emitted once. After that, a new emission
        // from either stream re-renders with the other's latest value, on the main thread because
        // `fillContent` touches views.
        addSubscriptionOnDestroyView(Observable.combineLatest(featureObs, itemsObs, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    fillContent(pair.first, pair.second);
                }));

        addSubscriptionOnDestroyView(updates
                .switchMap(v -> briefcaseHelper.sync().materialize())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    // This runs for every notification, including completion, so the spinner stops
                    // whether the sync succeeded or failed.
                    swipeLayout.setRefreshing(false);
                    if (n.isOnNext()) {
                        Timber.d("breifcases synced");
                    } else if (n.isOnError()) {
                        Throwable error = n.getThrowable();
                        Utils.userError(
                                getActivity(),
                                error,
                                getString(R.string.can_not_update_bookmarks),
                                "Briefcases sync error"
                        );
                    }
                }));
    }

    /**
     * The unchecked cast to `T` lets `getAdapterFor` treat the feature as both `Feature` and
     * `BookmarkableFeature`. The cast is only checked when a `BookmarkableFeature` method is
     * called.
     */
    private <T extends Feature & BookmarkableFeature> void fillContent(final Feature feature, final Set<String> items) {
        AbstractCustomViewAdapter bookmarksAdapter = getAdapterFor((T) feature, items);

        // A click on any row opens its details through `handleItemClick`, keyed by the feature's
        // name.
        Utils.nullSafe(() -> bookmarksAdapter.setOnItemClickListener(item -> handleItemClick(feature.name, item)));

        bookmarksList.setAdapter(bookmarksAdapter);
        // A count of zero shows the empty view and hides the list. Otherwise the reverse, so
        // exactly one of them is visible after each render.
        if (bookmarksAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            bookmarksList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            bookmarksList.setVisibility(View.VISIBLE);
        }
    }

    private void handleItemClick(String featureName, Object item) {
        // A null result means the item has no details screen, and the click does nothing.
        BaseAppFragment fragment = Utils.getItemDetailsFragment(featureName, item);
        if (fragment != null) {
            Intent modalEventActivityIntent = ModalEventActivity.intent(
                    getActivity(),
                    stageId,
                    eventId,
                    fragment
            );
            startActivity(modalEventActivityIntent);
        }
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.bookmarks);
    }

    private <T extends Feature & BookmarkableFeature> AbstractCustomViewAdapter getAdapterFor(final T feature, Set<String> items) {

        // `traverse` runs the filter over the feature's bookmarkable items and keeps those whose
        // id is in `items`. With items {"1","3"} and features with ids 1, 2 and 3, ids 1 and 3
        // remain. Each item has to be `Identifiable`, or the cast throws.
        List itemsList = RxUtils.traverse(feature.getBookmarkableItems(), (o) -> o.filter(item -> items.contains(((Identifiable) item).getId())));

        // If no branch below matches, the adapter stays null.
        ImmutableListCustomViewAdapter adapter = null;
        int iconRes;
        // The first matching type wins. Only sponsors, speakers and exhibitors get an icon
        // resource passed to their adapter.
        if (feature instanceof SponsorsFeature) {
            iconRes = FeaturesUtils.getIconResource(getBaseActivity(), feature);
            adapter = new SponsorsAdapter(getBaseActivity(), itemsList, mHelperRepository, mBriefcaseEventId, iconRes);
        } else if (feature instanceof SpeakersFeature) {
            iconRes = FeaturesUtils.getIconResource(getBaseActivity(), feature);
            adapter = new SpeakersAdapter(getBaseActivity(), itemsList, mHelperRepository, mBriefcaseEventId, iconRes);
        } else if (feature instanceof ExhibitorsFeature) {
            iconRes = FeaturesUtils.getIconResource(getBaseActivity(), feature);
            adapter = new ExhibitorsAdapter(getBaseActivity(), itemsList, mHelperRepository, mBriefcaseEventId, iconRes);
        } else if (feature instanceof ScheduleFeature) {
            adapter = new SessionsAdapter(getActivity(), itemsList, mBriefcaseEventId, SessionsAdapter.Mode.BOOKMARKS, mHelperRepository);
            adapter.setOnItemClickListener(item -> handleItemClick(feature.name, (Session) item));
        } else if (feature instanceof MapFeature) {
            adapter = new PlacesAdapter(getActivity(), itemsList, mHelperRepository, mBriefcaseEventId);
        } else if (feature instanceof FakeAttnedeeFeature) {
            // `AttendeeAdapter` takes no list in its constructor, so the filtered items are given
            // to it afterwards through `swap`.
            AttendeeAdapter attendeeAdapter = new AttendeeAdapter(getActivity(), mHelperRepository, mBriefcaseEventId);
            adapter = attendeeAdapter;
            attendeeAdapter.swap(itemsList);
        }

        return adapter;
    }
}
