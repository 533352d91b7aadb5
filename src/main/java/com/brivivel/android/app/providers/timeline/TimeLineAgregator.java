/*
 * Merges the local timeline, recent attendee, tweet and news summaries, custom items, the current
 * attendee and advertisements into one list of timeline items, sorted newest first, with hidden
 * entries removed. agregate joins the sources with combineLatest, so a change in any source
 * rebuilds the whole list, passes it through filterHidden and sorts it again. Two pieces of state
 * are shared. cacheRecents is filled by storeRecents and reused by the next agregate call, and the
 * contentUpdates subject is fired by loadNewer to make agregate rebuild the recent items. Recent
 * attendees are also stored in SharedPreferences as JSON: saveRecentAttendees writes them and
 * cachedRecentItems reads them back.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeListResponse;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsListResponse;
import com.brivivel.android.app.model.timeline.recent.RecentTweetsListResponse;
import com.brivivel.android.app.model.timeline.recent.RecentTwitterItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.util.async.Async;

import timber.log.Timber;

/**
 * This class brings together different timeline data sources
 * and implements some logic related to their updates in order to create single cold observable
 * that could be subscribed on to get all the timeline sources of different types as the contain
 * recent iyrems, posts, photos and different timeline specific content types
 */
@Singleton
public class TimeLineAgregator {

    public static final String RECENT_ATTENDEES_KEY = "recent_attendees";

    /**
     * These fields are filled by field injection after construction, so they are null inside the
     * constructor and in any instance created with new.
     */
    @Inject protected HoustonProvider mHoustonProvider;
    @Inject protected ReactiveDataFacade mReactiveDataFacade;
    @Inject protected SocialProvider mSocialProvider;
    @Inject protected TimeLineCustomItemsProvider mCustomItemsProvider;
    @Inject protected SharedPreferences mPreferences;
    @Inject protected ObjectMapper mMapper;
    @Inject protected BriefcaseHelper mBriefcaseHelper;
    @Inject protected LocalTimelineManager mLocalTimelineManager;
    @Inject protected Context ctx;

    // used to indicate that something changed with timeline content items
    private final PublishSubject<Object> contentUpdates = PublishSubject.create();
    // current recent items stored here
    private List<RecentItem> cacheRecents = Collections.emptyList();

    /**
     * Combines local timeline, recent items, custom items, current attendee and ads
     * into a single timeline
     * @return observable emitting the visible timeline items sorted newest first
     */
    public Observable<List<TimeLineItem>> agregate() {
        // cached recents first, then fresh ones on every social settings or content change
        Observable<List<RecentItem>> recentsSource =
                (cacheRecents.isEmpty() ? cachedRecentItems() : Observable.just(cacheRecents))
                .concatWith(Observable.combineLatest(
                                mReactiveDataFacade.getSocialSettings(),
                                Observable.just((Object) null).concatWith(contentUpdates),
                                (settings, update) -> settings)
                        .flatMap(this::buildRecentSources))
                .doOnNext(this::storeRecents);

        // The recents stream above chooses its starting list once, when agregate is called: the
        // in-memory cache if storeRecents has filled it, otherwise the preferences read. The
        // just(null) seed lets the settings combination emit as soon as settings arrive, before
        // any contentUpdates signal. Signals sent on the PublishSubject before that subscription
        // exists are not replayed.
        Observable<List<TimeLineItem>>
                customItems = mCustomItemsProvider.customItemUpdates();

        // local timeline change listeners
        Observable<List<AbstractTimeLineContentItem>>
                localTimelineChanges = mLocalTimelineManager.timeline();
        // Emits the current user's attendee. combineLatest below holds back the timeline until
        // this source has emitted at least once.
        Observable<Attendee>
                myAttendee = mReactiveDataFacade.getMyAttendeeUpdates();
        // Maps item ids to icon resources, rebuilt off the main thread for each app config
        // emission; matched ads take their placeholder icon from it.
        Observable<Map<String, Integer>>
                resourceIds = mHoustonProvider.getApplicationConfig()
                    .observeOn(Schedulers.computation())
                .map(this::iconResourcesById);

        // publish shares one subscription to the config between the two branches built inside
        // combineAdTargets.
        Observable<Pair<Map<String, AdsTarget>, Map<String, Session>>>
                adTargetsAndSessions = mHoustonProvider.getApplicationConfig()
                    .observeOn(Schedulers.computation())
                .publish(TimeLineAgregator::combineAdTargets);

        // The set of ad ids hidden through the briefcase, recomputed on every briefcase emission.
        Observable<Set<String>>
                targetsToHide = mBriefcaseHelper.getBriefcaseObservable()
                .flatMap(TimeLineAgregator::adsHideTargets);

        // The empty-list seed lets the timeline appear before all the ads inputs have emitted.
        // After that, any change in targets, ads, hidden ids or icons produces a new processed ads
        // list.
        Observable<List<Advertisement>>
                adsTargets = Observable.just(Collections.<Advertisement>emptyList())
                .concatWith(Observable.combineLatest(
                        adTargetsAndSessions,
                        mReactiveDataFacade.getAdsAllUpdates(),
                        targetsToHide,
                        resourceIds,
                        this::applyAdsState));

        // combineLatest emits only after each of the five sources has emitted once. After that it
        // emits again on every emission from any source, each time building a new bundle from the
        // latest values.
        return Observable.combineLatest(
                        localTimelineChanges.doOnNext(TimeLineAgregator::logTimelineLoaded),
                        recentsSource,
                        customItems,
                        myAttendee,
                        adsTargets,
                        AgregationBundle::new)

                .flatMap(bundle -> {
                    // Recent summaries whose item list is empty are dropped.
                    Observable<RecentItem> recents =
                            Observable.from(bundle.recents)
                            .filter(TimeLineAgregator::hasItems);

                    // Local timeline items are filtered against the current attendee id, or
                    // against an empty id when there is none, so an owner-hidden entry stays
                    // visible only to its owner. Ads are filtered with no user id, and custom
                    // items are not filtered. All four groups are then sorted together into one
                    // list per bundle.
                    return Observable.concat(
                            Observable.from(filterHidden(bundle.timeline,
                                    bundle.myAttendee != null
                                            ? bundle.myAttendee.id
                                            : "")),
                            recents,
                            Observable.from(filterHidden(bundle.adsBundle, null)),
                            Observable.from(bundle.customItems))
                            .toSortedList(TimeLineAgregator::byTimeStampDesc);
                });
    }

    // builds an observable collecting recent items from the sources enabled in settings
    Observable<List<RecentItem>>
    buildRecentSources(SocialSettings settings) {
        // Starts empty so that any mix of disabled flags still yields a list; with all three flags
        // off, the result is an empty list.
        Observable<RecentItem> source = Observable.empty();

        if (settings.recentBadges) {
            // Assigned rather than merged, because source is still empty at this point.
            source = mSocialProvider.recentAttendees().flatMap(this::toRecentBadges);
        }

        if (settings.recentTweets) {
            source = source.mergeWith(mSocialProvider.recentTweets()
                    .map(TimeLineAgregator::toTwitterItem));
        }

        if (settings.recentNews) {
            source = source.mergeWith(mSocialProvider.recentNews()
                    .map(TimeLineAgregator::toNewsItem));
        }

        // If one merged source fails, the stream ends quietly, and only the items emitted before
        // the error are collected; the whole recents rebuild does not fail.
        return mSocialProvider
                .inTransaction(
                        source
                                .onErrorResumeNext(TimeLineAgregator::emptyOnError)
                                .toList()
                );
    }

    Observable<RecentAttendeeItem>
    toRecentBadges(AttendeeListResponse response) {
        // Wraps the attendees that pass the filter into a single recent item. The same list is
        // saved first so that cachedRecentItems can show it later. An empty result is still saved
        // and wrapped, and hasItems drops the empty item afterwards.
        return Observable.from(response.items)
                .filter(TimeLineAgregator::hasVisibleBadge)
                .toList()
                .doOnNext(this::saveRecentAttendees)
                .map(RecentAttendeeItem::new);
    }

    static Boolean hasVisibleBadge(Attendee attendee) {
        // A name made only of whitespace, such as "  ", trims to empty and counts as no badge.
        // Banned attendees are excluded whatever their name.
        String name = attendee.badge.attrs.name;
        return (name != null && !name.trim().equals("")) && !attendee.isBanned();
    }

    @SuppressWarnings("unchecked")
    void saveRecentAttendees(List recentBadges) {
        try {
            // apply writes asynchronously. If serialization fails, the value from an earlier
            // successful save stays stored and cachedRecentItems still reads it.
            mPreferences.edit()
                    .putString(RECENT_ATTENDEES_KEY, mMapper.writeValueAsString(recentBadges))
                    .apply();
        } catch (JsonProcessingException e) {
            Timber.e(e, "Unable to save recent attendees");
        }
    }

    static RecentTwitterItem toTwitterItem(RecentTweetsListResponse response) {
        // One response becomes one recent item holding all of its entries.
        return new RecentTwitterItem(response.items);
    }

    static RecentNewsItem toNewsItem(RecentNewsListResponse response) {
        return new RecentNewsItem(response.items);
    }


    /**
     * Used with onErrorResumeNext to end a failing stream quietly instead of passing the error on.
     */
    static Observable emptyOnError(Throwable throwable) {
        return Observable.empty();
    }

    void storeRecents(List recents) {
        // Keeps the latest recents so that the next agregate call can start from them without
        // reading preferences.
        this.cacheRecents = recents;
    }

    Map iconResourcesById(AppStageConfig config) {
        // Maps the id of each identifiable item, in each feature that has items, to that feature's
        // icon resource. If two features contain the same item id, the later feature's icon wins.
        // A config with no features yields an empty map.
        Map byId = new HashMap();
        if (config.data.features != null) {
            for (Feature feature : config.data.features) {
                if (feature instanceof HasItems) {
                    HasItems featureWithItems = (HasItems) feature;
                    int resId = FeaturesUtils.getIconResource(ctx, feature);
                    List featureItems = featureWithItems.getItems();
                    if (featureItems != null) {
                        for (Object item : featureItems) {
                            if (item instanceof Identifiable) {
                                byId.put(((Identifiable) item).getId(), resId);
                            }
                        }
                    }
                }
            }
        }
        return byId;
    }

    static Observable<Pair<Map<String, AdsTarget>, Map<String, Session>>> combineAdTargets(
            Observable<AppStageConfig> appConfig) {
        // toMap emits only when its source completes, so each config gives one targets map and one
        // sessions map, and zip pairs them in order. switchMap drops the work for an older config
        // when a newer one arrives.
        return Observable.zip(
                appConfig.switchMap(TimeLineAgregator::targetsFromFeatures),
                appConfig.switchMap(TimeLineAgregator::sessionIdsFromFeatures),
                Pair::create);
    }

    static Observable<Map<String, AdsTarget>> targetsFromFeatures(AppStageConfig config) {
        List<SponsorsFeature> sponsorFeatures =
                config.data.getFeaturesByClass(SponsorsFeature.class);

        List<ExhibitorsFeature> exhibitorFeatures =
                config.data.getFeaturesByClass(ExhibitorsFeature.class);

        List<SpeakersFeature> speakerFeatures =
                config.data.getFeaturesByClass(SpeakersFeature.class);

        // Sponsors, exhibitors and speakers are concatenated in that order and keyed by id. An id
        // shared between kinds keeps the later entry, so a speaker replaces a sponsor with the
        // same id.
        return Observable.concat(
                Observable.from(sponsorFeatures)
                        .flatMapIterable(TimeLineAgregator::sponsorItems),

                Observable.from(exhibitorFeatures)
                        .flatMapIterable(TimeLineAgregator::exhibitorItems),

                Observable.from(speakerFeatures)
                        .flatMapIterable(TimeLineAgregator::speakerItems))

                .toMap(TimeLineAgregator::targetIdOf);
    }

    static Iterable<? extends AdsTarget> sponsorItems(SponsorsFeature sponsorsFeature) {
        // A feature with a null item list contributes nothing.
        return Utils.emptyIfNull(sponsorsFeature.getItems());
    }

    static Iterable<? extends AdsTarget> exhibitorItems(ExhibitorsFeature exhibitorsFeature) {
        return Utils.emptyIfNull(exhibitorsFeature.getItems());
    }

    static Iterable<? extends AdsTarget> speakerItems(SpeakersFeature speakersFeature) {
        return Utils.emptyIfNull(speakersFeature.getItems());
    }

    static String targetIdOf(AdsTarget anTarget) {
        return anTarget.getId();
    }

    static Observable<Map<String, Session>> sessionIdsFromFeatures(AppStageConfig config) {
        List<ScheduleFeature> scheduleFeatures =
                config.data.getFeaturesByClass(ScheduleFeature.class);

        // Flattens schedules into days and days into sessions, skipping null lists at either
        // level, then keys the sessions by id; for duplicate ids the last session wins.
        return Observable.from(scheduleFeatures)
                .flatMapIterable(aSchedule -> Utils.emptyIfNull(aSchedule.days))

                .flatMapIterable(aDay -> Utils.emptyIfNull(aDay.sessions))

                .toMap(TimeLineAgregator::sessionIdOf);
    }

    static String sessionIdOf(Session session) {
        return session.id;
    }

    static Observable<Set<String>> adsHideTargets(List<?> objects) {
        // Only AdsHideBriefcase entries count, and other briefcase objects are ignored.
        // applyAdsState checks the resulting ids against ad ids.
        return Observable.from(objects)
                .ofType(AdsHideBriefcase.class)
                .map(TimeLineAgregator::hiddenTargetId)
                .toList()
                .map(HashSet::new);
    }

    static String hiddenTargetId(AdsHideBriefcase anAdsHideBriefcase) {
        return anAdsHideBriefcase.attrs.targetId;
    }

    List<Advertisement> applyAdsState(Pair<Map<String, AdsTarget>, Map<String, Session>> adTargetsAndSessions,
                                      List<Advertisement> ads,
                                      Set<String> hiddenAdsIds,
                                      Map<String, Integer> placeholderIconsByAdsId) {

        Map<String, AdsTarget> targets = adTargetsAndSessions.first;
        Map<String, Session> sessions = adTargetsAndSessions.second;

        // Changes the ads in place and returns the same list, so the advertisement objects passed
        // in carry these changes afterwards.
        for (Advertisement ad : ads) {
            // Add targets to the ads
            AdsTarget target = targets.get(ad.targetId);
            // A target found among the config's sponsors, exhibitors or speakers gets its
            // feature's icon when the icon map has an entry for its id. Otherwise the placeholder
            // icon keeps its previous value.
            if (target != null) {
                ad.entities.target = target;
                Integer placeholderIcon = placeholderIconsByAdsId
                        .get(ad.entities.target.getId());

                if (placeholderIcon != null) {
                    ad.targetPlaceholderIcon = placeholderIcon;
                }
            } else {
                // fallback to default targets if corresponding features not found
                ad.targetPlaceholderIcon = -1;

                // With no matching feature, the icon becomes -1 and the target is read from the
                // ad's own default target JSON. If that read fails, the error is logged and the ad
                // keeps the target it already had.
                try {
                    ad.entities.target = mMapper.treeToValue(ad.entities.defaultTargetNode,
                            AdsTarget.class);
                } catch (Exception e) {
                    Timber.e(e, "Unable to read default target of ad %s", ad.id);
                }
            }

            // Session ads get their session from the current schedule. An unknown session id
            // leaves the session null, and filterHidden then drops the ad.
            if (ad.type.equals("ads.session")) {
                ad.attrs.session = sessions.get(ad.attrs.sessionId);
            }
            // This step only sets the hidden flag; it never clears it.
            if (hiddenAdsIds.contains(ad.id)) {
                ad.hidden.status = true;
            }
        }

        return ads;
    }

    static void logTimelineLoaded(List timeline) {
        Timber.d("timeline loaded");
    }

    @SuppressWarnings("unchecked")
    static Boolean hasItems(RecentItem recent) {
        // Recent items with empty lists are left out of the timeline.
        return recent.getItems().size() > 0;
    }

    static Integer byTimeStampDesc(TimeLineItem item1, TimeLineItem item2) {
        // The arguments are reversed to give newest-first order. With timestamps 5 for item1 and 9
        // for item2, 9 compared to 5 is positive, so the item at 9 sorts first.
        return item2.getTimeStamp().compareTo(item1.getTimeStamp());
    }

    /**
     * Observable provides recent attendees from cache
     *
     * @return items in cache
     */
    public Observable<List<RecentItem>> cachedRecentItems() {
        // Reads the saved attendees on the io scheduler. A missing key falls back to "[]",
        // unreadable JSON gives an empty list, and null entries are removed. The list is then
        // wrapped in one RecentAttendeeItem, so the result is a one-element list even when the
        // cache is empty.
        return Async.start(() -> {
            try {
                String attendeesCache = mPreferences.getString(RECENT_ATTENDEES_KEY, "[]");

                List<Attendee> attendees = mMapper.readValue(attendeesCache,
                        mMapper.getTypeFactory().constructCollectionType(ArrayList.class, Attendee.class));

                return Utils.filterNotNull(attendees);
            } catch (Exception e) {
                return Collections.<Attendee>emptyList();
            }
        }, Schedulers.io())
                .<RecentItem>map(RecentAttendeeItem::new)
                .toList();
    }

    /**
     * Loads earlier (older) data relative to existing timeline posts, photos and recent items
     * @param ascTimeLine timeline position to load older items from
     * @return observable which fetches older data from remote sources
     */
    public Observable<List<AbstractTimeLineContentItem>> loadOlder(final String ascTimeLine) {
        // Passes the position as the lower bound, with no upper bound and a page size of 30.
        return mReactiveDataFacade.updateTimeline(ascTimeLine, null, 30);
    }

    /**
     * Loads data newer (later) relative to given position and refreshes recent items and ads
     * @param descTimeLine timeline position to load newer items from
     * @return observable which fetches new data from remote sources
     */
    public Observable<List<AbstractTimeLineContentItem>> loadNewer(final String descTimeLine) {
        return (Observable<List<AbstractTimeLineContentItem>>) mSocialProvider
                .inTransaction(
                        () -> {
                            // Signals contentUpdates so that agregate rebuilds the recent items
                            // along with this refresh.
                            contentUpdates.onNext(null);

                            // zip emits once both updates have emitted. An ads failure becomes a
                            // null list so that it cannot fail the timeline refresh, and firstOf
                            // keeps only the timeline result.
                            return Observable.zip(
                                mReactiveDataFacade.updateTimeline(null, descTimeLine, -1),
                                mReactiveDataFacade.updateAdsAll()
                                    .onErrorReturn(TimeLineAgregator::nullOnError),
                                TimeLineAgregator::firstOf
                            );
                        }
                );
    }

    static List nullOnError(Throwable throwable) {
        return null;
    }

    static List firstOf(List aList, List anotherList) {
        return aList;
    }

    public void updateItems(final String ascTimeLine,
                            final String descTimeLine) {
        // When both bounds are set, the request is a range with no page limit (-1). When either
        // bound is null, a page of 30 is used; for example, ("a", null) gives 30.
        int pagination = ascTimeLine != null && descTimeLine != null ? -1 : 30;

        mReactiveDataFacade.updateTimeline(ascTimeLine, descTimeLine, pagination);
    }

    /**
     * Filter items with hiding logic.
     *
     * @param items  items to filter
     * @param userId current user id
     * @return items without hidden items
     */
    public static List<TimeLineItem> filterHidden(final List<? extends TimeLineItem> items,
                                                  final String userId) {

        // Captures userId so that every item type below shares one visibility rule. Items with no
        // owner pass null as the owner id.
        Func2<Hidden, String, Boolean> hiddenVisibleFilter =
                (hidden, ownerId) -> isVisible(userId, hidden, ownerId);

        List<TimeLineItem> visibleItems = new ArrayList<>(items.size());

        for (TimeLineItem item : items) {

            if (item instanceof TimeLinePost) {
                TimeLinePost timeLinePost = (TimeLinePost) item;

                boolean isVisible = hiddenVisibleFilter.call(
                        timeLinePost.entry.hidden,
                        timeLinePost.entry.owner.id);

                if (isVisible) {
                    visibleItems.add(item);
                }

            } else if (item instanceof TimeLineDisplayGroup) {
                TimeLineDisplayGroup displayGroup = (TimeLineDisplayGroup) item;

                // A display group is kept only if at least one photo survives. Its entry list is
                // then replaced by the surviving photos, which changes the group object passed in.
                List<TimeLinePhoto> filteredPhotos = new ArrayList<>(displayGroup.entry.size());

                for (TimeLinePhoto photo : displayGroup.entry) {
                    boolean isPhotoVisible = hiddenVisibleFilter.call(
                            photo.entry.hidden,
                            photo.entry.owner.id);

                    if (isPhotoVisible) {
                        filteredPhotos.add(photo);
                    }
                }

                if (filteredPhotos.size() > 0) {
                    displayGroup.entry = filteredPhotos;
                    visibleItems.add(displayGroup);
                }
            } else if (item instanceof QuickPollTimeLineItem) {
                QuickPollTimeLineItem poll = (QuickPollTimeLineItem) item;

                // no owner, so only the hidden status counts
                boolean isVisible = hiddenVisibleFilter.call(poll.entry.hidden, null);

                if (isVisible) {
                    visibleItems.add(item);
                }
            } else if (item instanceof Advertisement) {
                Advertisement ad = (Advertisement) item;

                // Ads first face rules of their own. An ad is dropped if it is a session ad with
                // no resolved session, if its scheduled time is still in the future and its
                // publish mode is not "now", or if it is already flagged hidden.
                if ("ads.session".equals(ad.type) && ad.attrs.session == null) {
                    continue;
                }

                if (!"now".equals(ad.publish)
                        && System.currentTimeMillis() < ad.scheduledAt
                        .time.getTime()) {
                    continue;
                }

                if (ad.hidden.status) {
                    continue;
                }

                // no owner, so only the hidden status counts
                boolean isVisible = hiddenVisibleFilter.call(ad.hidden, null);

                if (isVisible) {
                    visibleItems.add(item);
                }
            } else {
                // Any other item type passes through unfiltered.
                visibleItems.add(item);
            }
        }

        return visibleItems;
    }

    private static Boolean isVisible(String userId,
                                     Hidden state,
                                     String targetOwnerId) {
        // Because && binds tighter than ||, an item is visible when it has no hidden state, when
        // it is not hidden, or when its owner hid it and the viewer is that owner. For example, an
        // item hidden by "owner" with owner u1 is visible to u1 but not to u2. Once hidden, an
        // item with a null owner id is never visible.
        return state == null
                || !state.status
                || ("owner".equals(state.by))
                    && targetOwnerId != null && targetOwnerId.equals(userId);
    }
}
