/*
 * Builds one combined list adapter of search results for a query, from the attendee list and from
 * the features in the app configuration. search runs two reactive pipelines. One filters the first
 * attendee list into a titled adapter. The other sorts the first config's features by a fixed type
 * order and builds a filtered, titled adapter for each supported feature that has items. Both
 * streams of (title, adapter) pairs are merged, collected and assembled into a MergeAdapter that
 * skips empty sections. Item clicks from every section are sent through handleObjectClick to the
 * one registered listener, together with a category string.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.util.Pair;
import android.widget.ListAdapter;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SessionsAdapter;
import com.brivivel.android.app.adapters.guide.SessionsAdapter.Mode;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchEngine {

    /**
     * May stay null, in which case handleObjectClick drops every click.
     */
    private SearchEngine.OnSearchableObjectClickListener mOnSearchableObjectClickListener;

    /**
     * Read inside buildMergeAdapter when the result is assembled, not when search is called.
     */
    private boolean mGenerateTitle = true; //make section titles by default
    private BaseAppActivity mBaseActivity;
    private ReactiveDataFacade mReactiveDataFacade;
    /**
     * Passed to every adapter except AboutAdapter.
     */
    private String mBriefcaseEventId;

    public SearchEngine(
            BaseAppActivity baseActivity,
            ReactiveDataFacade reactiveDataFacade,
            String briefcaseEventId
    ) {
        mBaseActivity = baseActivity;
        mReactiveDataFacade = reactiveDataFacade;
        mBriefcaseEventId = briefcaseEventId;
    }

    public void setOnSearchableObjectClickListener(SearchEngine.OnSearchableObjectClickListener onSearchableObjectClickListener) {
        mOnSearchableObjectClickListener = onSearchableObjectClickListener;
    }

    /** show/hide Section/Feature title in ListView */
    public void setGenerateTitle(boolean generateTitle) {
        mGenerateTitle = generateTitle;
    }

    private BaseAppActivity getBaseActivity() {
        return mBaseActivity;
    }

    /**
     * Only the first emission of the config and of the attendee list is used, so later updates do
     * not rerun the search. The returned Observable emits a single MergeAdapter, because toList
     * waits until both merged sources complete. Section order follows arrival order, since merge
     * interleaves its sources rather than concatenating them.
     */
    public Observable<MergeAdapter> search(String query) {
        Timber.d("search: " + query);

        final BaseAppActivity baseActivity = getBaseActivity();
        // observeOn moves feature sorting, filtering and adapter creation onto the computation
        // scheduler. The attendee pipeline below has no observeOn, so it runs on whatever thread
        // its source emits on.
        final Observable<Pair<String, AbstractCustomViewAdapter>> featuresObservable =
                getBaseActivity().getHoustonProvider().getApplicationConfig()
                        .first().observeOn(Schedulers.computation())
                        .flatMap(appStageConfig -> sortedFeatures(baseActivity, query, appStageConfig));

        // toList emits even when nothing matches, giving an empty attendee adapter that
        // buildMergeAdapter later skips.
        final Observable<Pair<String, AbstractCustomViewAdapter>> attendeesObservable =
                mReactiveDataFacade.getAttendeeAllUpdates()
                        .first().flatMapIterable(UtilityFunctions.identity()) //flatten the attendee list into single attendees
                        .filter(attendee -> matchAttendee(query, attendee))
                        .toList()
                        .map(this::createAttendeesPair); //convert matched attendees into a (title, adapter) pair


        //combine attendee and feature pairs into one list and build a merge adapter from it
        final Observable<MergeAdapter> scheduledAdaptersObservable =
                Observable.merge(attendeesObservable, featuresObservable)
                        .toList()
                        .map(this::buildMergeAdapter) //build total adapter
                ;

        return scheduledAdaptersObservable;
    }

    /**
     * Copies the feature list so that sorting never reorders the config's own list. A null feature
     * list becomes empty, so no feature sections are emitted.
     */
    Observable<Pair<String, AbstractCustomViewAdapter>> sortedFeatures(
            final Context context,
            final String query,
            final AppStageConfig appStageConfig
    ) {
        //sort features
        final List<Feature> sortedFeatures = new ArrayList<>(appStageConfig.data.features == null ? new ArrayList<>() : appStageConfig.data.features);
        // A type's position in this list is its rank. Types not listed here rank after all listed
        // ones.
        final List<String> sortedFeatureTypes = Arrays.asList(
                "feature-people",
                "feature-schedule",
                "feature-speakers",
                "feature-sponsors",
                "feature-staff",
                "feature-companies",
                "feature-exhibitors",
                "feature-about",
                "feature-maps",
                "feature-news"
        );
        // Collections.sort is stable, so features with equal rank keep their config order. For
        // example, types [feature-maps, custom, feature-people] get ranks 8, MAX_VALUE and 0, and
        // sort to people, maps, custom.
        Collections.sort(sortedFeatures,
                Utils.compareBy(feature -> featureOrder(sortedFeatureTypes, feature))
        );


        // Features without items are dropped before adapter creation, unsupported types yield
        // empty streams, and the notNull filter discards any null pair.
        return Observable.from(sortedFeatures)
                .filter(feature -> isHasItems(feature))
                .flatMap(feature -> createAdaptersForFeature(context, query, feature))
                .filter(RxUtils.notNull)
                ;
    }

    /**
     * indexOf returns -1 for an unknown or null type, and that is mapped to Integer.MAX_VALUE so
     * such features sort last.
     */
    static Integer featureOrder(List<String> sortedFeatureTypes, Feature feature) {
        int index = sortedFeatureTypes.indexOf(feature.type);
        return index == -1 ? Integer.MAX_VALUE : index;
    }

    static Boolean isHasItems(Feature feature) {
        return feature instanceof HasItems;
    }

    /**
     * Picks the item source and adapter factory by the feature's runtime class. Each branch
     * returns at most one (feature name, adapter) pair.
     */
    Observable<Pair<String, AbstractCustomViewAdapter>> createAdaptersForFeature(
            final Context context, final String query, final Feature feature
    ) {
        if (feature instanceof SpeakersFeature) {
            final SpeakersFeature speakers = (SpeakersFeature) feature;

            return getAdaptersForFeature(speakers, speakers, (items) -> createSpeakersAdapter(context, speakers, items), query, getBaseActivity());
        } else if (feature instanceof SponsorsFeature) {
            final SponsorsFeature sponsors = (SponsorsFeature) feature;

            return getAdaptersForFeature(sponsors, sponsors, (items) -> createSponsorsAdapter(context, sponsors, items), query, getBaseActivity());
        } else if (feature instanceof ExhibitorsFeature) {
            final ExhibitorsFeature exhibitors = (ExhibitorsFeature) feature;

            return getAdaptersForFeature(exhibitors, exhibitors, (items) -> createExhibitorsAdapter(context, exhibitors, items), query, getBaseActivity());
        } else if (feature instanceof AboutFeature) {
            final AboutFeature about = (AboutFeature) feature;

            return getAdaptersForFeature(about, about, (items) -> createAboutAdapter(context, items), query, getBaseActivity());
        } else if (feature instanceof MapFeature) {
            final MapFeature maps = (MapFeature) feature;

            return getAdaptersForFeature(maps, maps, (items) -> createPlacesAdapter(context, items), query, getBaseActivity());
        } else if (feature instanceof ScheduleFeature) {
            final ScheduleFeature schedule = (ScheduleFeature) feature;

            // The schedule searches only its bookmarkable items, which are wrapped in a lambda
            // HasItems. The section title still comes from the schedule feature's name.
            return getAdaptersForFeature(
                    schedule,
                    (HasItems) () -> getBookmarkableItems(schedule),
                    (items) -> createSessionsAdapter(context, items), query, getBaseActivity()
            );
        } else { //other features are not searched
            // This also covers features that have items but no branch above, so they never produce
            // a section.
            return Observable.empty();
        }
    }

    /**
     * The icon comes from the feature itself, so each speakers section shows its own feature's
     * icon.
     */
    SpeakersAdapter createSpeakersAdapter(Context context, SpeakersFeature speakers, List speakerList) {
        return new SpeakersAdapter(
                context, speakerList, getBaseActivity().getHelperRepository(), mBriefcaseEventId,
                FeaturesUtils.getIconResource(context, speakers)
        );
    }

    SponsorsAdapter createSponsorsAdapter(Context context, SponsorsFeature sponsors, List sponsorList) {
        return new SponsorsAdapter(
                context, sponsorList, getBaseActivity().getHelperRepository(), mBriefcaseEventId,
                FeaturesUtils.getIconResource(context, sponsors)
        );
    }

    ExhibitorsAdapter createExhibitorsAdapter(Context context, ExhibitorsFeature exhibitors, List exhibitorList) {
        return new ExhibitorsAdapter(
                context, exhibitorList, getBaseActivity().getHelperRepository(),
                mBriefcaseEventId, FeaturesUtils.getIconResource(context, exhibitors)
        );
    }

    /**
     * About pages get neither the helper repository nor the event id, and no icon is passed to
     * this adapter or to PlacesAdapter.
     */
    static AboutAdapter createAboutAdapter(Context context, List pageList) {
        return new AboutAdapter(context, pageList);
    }

    PlacesAdapter createPlacesAdapter(Context context, List placesList) {
        return new PlacesAdapter(context, placesList, getBaseActivity().getHelperRepository(), mBriefcaseEventId);
    }

    static List getBookmarkableItems(ScheduleFeature feature) {
        return feature.getBookmarkableItems();
    }

    /**
     * Sessions are shown in BOOKMARKS mode, matching the bookmarkable items they were filtered
     * from.
     */
    SessionsAdapter createSessionsAdapter(Context context, List sessionList) {
        return new SessionsAdapter(context, sessionList, mBriefcaseEventId, SessionsAdapter.Mode.BOOKMARKS,
                getBaseActivity().getHelperRepository());
    }

    /**
     * Attendees are matched by the same Utils.match call used for feature items.
     */
    static Boolean matchAttendee(String query, Attendee attendee) {
        return Utils.match(query, attendee);
    }

    /**
     * The section title is the localized people string. Clicks report a null category through
     * onAttendeeClick.
     */
    Pair<String, AbstractCustomViewAdapter> createAttendeesPair(List<Attendee> attendeesList) {
        final AttendeeAdapter attendeesAdapter = new AttendeeAdapter(
                mBaseActivity,
                attendeesList,
                getBaseActivity().getHelperRepository(),
                mBriefcaseEventId
        );
        attendeesAdapter.setOnItemClickListener(item -> onAttendeeClick(item));
        return Pair.create(mBaseActivity.getString(R.string.people), attendeesAdapter);
    }

    void onAttendeeClick(Attendee attendee) {
        handleObjectClick(null, attendee);
    }

    /**
     * Builds the combined adapter in list order, adding each non-empty section's optional header
     * view just before its rows.
     */
    MergeAdapter buildMergeAdapter(List<Pair<String, AbstractCustomViewAdapter>> adapters) {
        final MergeAdapter result = new MergeAdapter();

        for (final Pair<String, AbstractCustomViewAdapter> pair : adapters) {

            // Skipping empty sections here also prevents a header from appearing with nothing
            // under it.
            if (pair.second.isEmpty()) continue;

            if (mGenerateTitle) {
                result.addView(Utils.generateTitle(mBaseActivity, pair.first));
            }

            // Feature sections' clicks report pair.first, the feature name, as the category.
            // Attendee sections keep their own listener, which reports a null category.
            if (!(pair.second instanceof AttendeeAdapter)) {
                // This replaces the listener set in createFeatureAdapterPair. The reported
                // category is unchanged, because pair.first is the same feature name.
                pair.second.setOnItemClickListener((item) -> onPairItemClick(pair, item));
            }

            // Requires every section adapter to also be a ListAdapter, otherwise this cast throws.
            result.addAdapter((ListAdapter) pair.second);
        }

        return result;
    }

    void onPairItemClick(Pair<String, AbstractCustomViewAdapter> pair, Object item) {
        handleObjectClick(pair.first, item);
    }

    /** build list adapter using only items that match query */
    private <I extends SearchableItem> Observable<Pair<String, AbstractCustomViewAdapter>> getAdaptersForFeature(
            final Feature itemFeature,
            final HasItems<I> hasItems,
            final Func1<List<I>, ImmutableListCustomViewAdapter> factory,
            final String query,
            final BaseActivity context
    ) {
        // Every feature-item click reports this name as its category.
        final String key = itemFeature.name;
        // A null item list produces no section at all. An empty list produces an empty adapter
        // that buildMergeAdapter skips.
        final List<I> items = hasItems.getItems();

        return items == null
                ? Observable.empty()
                : Observable.from(items)
                    .filter(item -> matchItem(query, item))
                    .toList()
                    .map(list -> createFeatureAdapterPair(factory, itemFeature, key, list));
    }

    static Boolean matchItem(String query, SearchableItem item) {
        return Utils.match(query, item);
    }

    <I extends SearchableItem> Pair<String, AbstractCustomViewAdapter> createFeatureAdapterPair(
            Func1<List<I>, ImmutableListCustomViewAdapter> factory, Feature itemFeature, String key, List<I> list) {
        // The factory receives only the matched items, so the adapter's rows are exactly the
        // search hits.
        final ImmutableListCustomViewAdapter adapter = factory.call(list);
        adapter.setOnItemClickListener(item -> onFeatureItemClick(itemFeature, item));

        return Pair.create(key, adapter);
    }

    void onFeatureItemClick(Feature itemFeature, Object item) {
        handleObjectClick(itemFeature.name, item);
    }

    /**
     * All sections funnel through here, so a listener set after search is still used for later
     * clicks.
     */
    private void handleObjectClick(String category, Object object) {
        if (mOnSearchableObjectClickListener != null) {
            mOnSearchableObjectClickListener.onSearchableObjectClick(category, object);
        }
    }

    /**
     * Gets the clicked item and its section's category (null for attendees).
     */
    public interface OnSearchableObjectClickListener {
        void onSearchableObjectClick(String category, Object item);
    }
}
