/*
 * Single cache-backed data source for the app. The constructor registers named items with the
 * ReactivePersistanceEngine, each with a loader and a Jackson type describing how its value is
 * stored. The public methods pair getUpdatesFor, which streams an item's value, with update, which
 * reloads it. Most loaders turn a JsonRpcException into an empty or null value instead of an
 * error. Attendees and ads are fetched from the newest cached rev and merged with the cached list,
 * deduplicated by id. Event cards are requested in batches of ten with the cached card versions so
 * unchanged cards can be reused. Updating the profile or own attendee also writes its id to shared
 * preferences.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.chat.ChatMessagesResponse;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.NotificationListResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.CommonSettings;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.rest.BuilderClient;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

import timber.log.Timber;

/**
 * Only one instance is created per graph, so each key is registered with the engine exactly once,
 * in the constructor.
 */
@Singleton
public class ReactiveDataFacade {

    private final SocialProvider mSocialProvider;
    private final HoustonProvider mHoustonProvider;

    private final ReactivePersistanceEngine mReactivePersistanceEngine;

    /**
     * Orders attendees by their rev field; the attendee loader uses it to find the newest rev
     * already in the cached list.
     */
    private final Comparator<Attendee> mAttendeeComparator = Utils.compareBy(attendee -> attendee.rev);
    private final BriefcaseHelper mBriefcaseHelper;

    /**
     * Filled by field injection after the constructor, so it must not be read from constructor
     * code; it receives "profileId".
     */
    @Inject
    @ForApplication SharedPreferences mGlobalPrefs;
    /**
     * The unqualified preferences, kept apart from mGlobalPrefs; updateMyAttendee writes
     * "myAttendeeId" here.
     */
    @Inject SharedPreferences mEventPrefs;

    private final BuilderClient mBuilderClient;

    /**
     * Builds the JavaType for each registered item, telling the engine what type its stored JSON
     * holds.
     */
    private final TypeFactory mTypeFactory;

    // persistance id
    private static final String SOCIAL_SETTINGS = "social_setings";
    /**
     * The same key strings are used at registration and in the getter and update methods, so a
     * change must be made in both places.
     */
    private static final String COMMON_SETTINGS = "common_setings";
    private static final String SPONSOR_ADS = "sponsor_ads";
    private static final String BADGES_LIST = "badges_list";

    @Inject
    public ReactiveDataFacade(SocialProvider socialProvider,
                              HoustonProvider houstonProvider,
                              ObjectMapper mapper,
                              ReactivePersistanceEngine reactivePersistanceEngine,
                              ItemStreamerProvider itemStreamerProvider,
                              BriefcaseHelper briefcaseHelper,
                              BuilderClient builderClient,
                              @AppId String appId) {

        mSocialProvider = socialProvider;
        mHoustonProvider = houstonProvider;
        mReactivePersistanceEngine = reactivePersistanceEngine;
        mBriefcaseHelper = briefcaseHelper;
        mBuilderClient = builderClient;

        // Must be assigned before the first addItem call, since getSimpleType and the collection
        // types below read mTypeFactory.
        mTypeFactory = mapper.getTypeFactory();

        // RPC failures become a null profile instead of an error; any other error still reaches
        // subscribers.
        reactivePersistanceEngine.addItem(
                "user_profile",
                (profile, params) -> socialProvider
                        .myProfile()
                        .onErrorResumeNext(e -> {
                            if (e instanceof JsonRpcException) {
                                // an RPC error yields no profile
                                return Observable.just((Profile)null);
                            }
                            return Observable.error(e);
                        }),
                getSimpleType(Profile.class),
                true
        );

        // The loader receives the current tuple list and rebuilds it through updateEventTuples,
        // which reuses cards the server reports as unchanged.
        reactivePersistanceEngine.addItem(
                "event_tuples",
                (List<EventCardTuple> list) -> updateEventTuples(list),
                mTypeFactory.constructCollectionType(
                        ArrayList.class, EventCardTuple.class
                )
        );

        reactivePersistanceEngine.addItem(
                "attendee_me",
                () -> socialProvider.attendeeMe()
                        .onErrorResumeNext(e -> {
                            if (e instanceof JsonRpcException) {
                                return Observable.just((Attendee)null);
                            }
                            return Observable.error(e);
                        }),
                getSimpleType(Attendee.class)
        );

        // The timeline is loaded through a streamer built on timelineFetch; updateTimeline
        // supplies the LoadAction that says which page to fetch.
        reactivePersistanceEngine.addItem(
                "timeline_2",
                itemStreamerProvider.createStreamer(socialProvider::timelineFetch).getUpdatable(),
                mTypeFactory.constructCollectionType(
                        ArrayList.class, AbstractTimeLineContentItem.class
                )
        );

        // An RPC error becomes an empty ChatMessagesResponse, so that load adds no messages
        // instead of failing.
        reactivePersistanceEngine.addItem(
                "chat_4",
                itemStreamerProvider.createStreamer(
                        id -> socialProvider.chatFetch(id)
                                .onErrorResumeNext(e -> {
                                    if (e instanceof JsonRpcException) {
                                        return Observable.just(ChatMessagesResponse.empty());
                                    }
                                    return Observable.error(e);
                                })
                        ).getUpdatable(),
                mTypeFactory.constructCollectionType(
                        ArrayList.class, Message.class
                ),
                true
        );

        reactivePersistanceEngine.addItem(
                "attendee_all",
                (List<Attendee> list) -> {
                    // With a null or empty list the rev stays null, and loadAllAttendee is asked
                    // to start from no rev.
                    String lastAttendeeRev = null;

                    if (list != null && list.size() != 0) {
                        lastAttendeeRev = Collections.max(list, mAttendeeComparator).rev;
                    }

                    // Freshly loaded and cached attendees are merged, and distinct keeps the first
                    // copy emitted for each id, so which copy survives depends on merge emission
                    // order; toList then yields one list.
                    return Observable.merge(loadAllAttendee(lastAttendeeRev),
                                        (list != null) ? Observable.from(list) : Observable.empty())
                            .distinct(attendee -> attendee.id)  //unique operator
                            .toList()
                            .onErrorResumeNext(e -> {
                                // With nothing cached any error collapses to an empty list; with a
                                // cached list the error is passed on.
                                if (list == null) {
                                    return Observable.just(Collections.emptyList()); //nothing to show
                                }
                                return Observable.error(e);
                            });
                },
                mTypeFactory.constructCollectionType(
                        ArrayList.class, Attendee.class
                )
        );

        // Whatever cursor the streamer supplies, each load requests notifyFetch(null).
        reactivePersistanceEngine.addItem(
                "notifications",
                itemStreamerProvider.createStreamer(
                        // the cursor is not passed on
                        cursor -> socialProvider.notifyFetch(null)
                                .onErrorResumeNext(e -> {
                                    if (e instanceof JsonRpcException) {
                                        return Observable.just(NotificationListResponse.empty());
                                    }
                                    return Observable.error(e);
                                })
                ).getUpdatable(),
                mTypeFactory.constructCollectionType(
                        ArrayList.class, Notification.class
                ),
                true
        );

        // The response is reduced to its items list, and an RPC error yields an empty badge list.
        reactivePersistanceEngine.addItem(
                BADGES_LIST,
                () ->
                        socialProvider.badgesList()
                                .map(badgeListResponse -> badgeListResponse.items)
                                .onErrorResumeNext(e -> {
                                    if (e instanceof JsonRpcException) {
                                        return Observable.just(Collections.emptyList());
                                    }
                                    return Observable.error(e);
                                }),
                mTypeFactory.constructCollectionType(
                        ArrayList.class, Badge.class
                )
        );

        // path never returns null, so a response without "result" or "social_settings" does not
        // throw here; a parse failure or any error from the call both yield a default
        // SocialSettings.
        reactivePersistanceEngine.addItem(
                SOCIAL_SETTINGS,
                () -> builderClient.socialSettings(appId)
                        .map(root ->
                                {
                                    try {
                                        return mapper.treeToValue(
                                                root
                                                .path("result")
                                                .path("social_settings"),
                                                SocialSettings.class
                                        );
                                    } catch (JsonProcessingException ignored) { }
                                    // Reached only when treeToValue threw, so the entry then holds
                                    // a default SocialSettings.
                                    return new SocialSettings();
                                }
                        )
                        .onErrorReturn(e -> new SocialSettings())
                ,
                mTypeFactory.uncheckedSimpleType(
                        SocialSettings.class
                )
        );

        // Same lookup as the social settings, but a parse failure or any error gives null instead
        // of a default object.
        reactivePersistanceEngine.addItem(
                COMMON_SETTINGS,
                () -> builderClient.commonSettings(appId)
                        .map(root -> {
                                    try {
                                        return mapper.treeToValue(
                                                root
                                                        .path("result")
                                                        .path("common_settings"),
                                                CommonSettings.class
                                        );
                                    } catch (JsonProcessingException ignored) { }
                                    return null;
                                }
                        )

                        .onErrorReturn(e -> null)
                ,
                mTypeFactory.uncheckedSimpleType(
                        CommonSettings.class
                )
        );

        // Same merge-and-deduplicate scheme as the attendees, but with no error fallback, so a
        // failed load errors even when nothing is cached.
        reactivePersistanceEngine.addItem(
                SPONSOR_ADS,
                (List<Advertisement> list) -> {

                    String lastAdRev = null;
                    if (list != null && list.size() != 0) {
                        // rev is a String, so compareTo orders character by character: for revs
                        // "9" and "10", "9" is the maximum.
                        final Comparator<Advertisement> AD_COMPARATOR = (one, two) -> one.rev.compareTo(two.rev);
                        lastAdRev = Collections.max(list, AD_COMPARATOR).rev;
                    }

                    /*
                    * if enything in DB (list), try to merge it
                     */
                    return Observable.merge(
                            loadAllAds(lastAdRev),
                            list != null
                                    ?
                                            Observable.from(list)
                                    :
                                            Observable.empty()
                    )
                            .distinct(ad -> ad.id)  //unique operator
                            .toList();
                },
                mTypeFactory.constructCollectionType(
                        ArrayList.class, Advertisement.class
                )
        );

    }

    //////////////////  User Profile ///////////////////////////////

    public Observable<Profile> getProfileUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("user_profile");
    }

    /*
    * Update UserProfile and store its id in global shared prefs.
     */
    public Observable<Profile> updateProfile() {
        // A null profile, which an RPC error produces, skips the write, leaving any earlier
        // "profileId" in place.
        return ((Observable<Profile>) mReactivePersistanceEngine.update("user_profile"))
                .doOnNext(p -> {
                    if (p != null) {
                        mGlobalPrefs.edit()
                                .putString("profileId", p.id)
                                .apply();
                    }
                });
    }

    //////////////////  Event Card ///////////////////////////////

    public Observable<List<EventCardTuple>> getEventTuplesListUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("event_tuples");
    }

    public Observable<List<EventCardTuple>> updateEventTuplesList() {
        return mReactivePersistanceEngine.update("event_tuples");
    }

    //////////////////  My Attendee ///////////////////////////////

    public Observable<Attendee> getMyAttendeeUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("attendee_me");
    }

    public Observable<Attendee> updateMyAttendee() {
        // Mirrors updateProfile, but stores the attendee id in the unqualified event preferences.
        return ((Observable<Attendee>) mReactivePersistanceEngine.update("attendee_me"))
                .doOnNext(p -> {
                    if (p != null) {
                        mEventPrefs.edit()
                                .putString("myAttendeeId", p.id)
                                .apply();
                    }
                });
    }

    //////////////////  My Badges ///////////////////////////////

    public Observable<List<Badge>> getMyBadgesUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor(BADGES_LIST);
    }

    /**
     * single fails when a list holds no badge with this id, or more than one; flatMap passes that
     * error on and ends the stream.
     */
    public Observable<Badge> getBadgesUpdates(String badgeId) {
        return getMyBadgesUpdates()
                .flatMap(
                        list ->
                            Observable.from(list)
                                    .filter(
                                            badge -> badge.id.equals(badgeId)
                                    )
                                    .single()
                );
    }

    public Observable<List<Badge>> updateMyBadges() {
        return mReactivePersistanceEngine.update(BADGES_LIST);
    }

    /////////////////  Timeline //////////////////////////////////

    public Observable<List<AbstractTimeLineContentItem>> getTimelineUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("timeline_2");
    }

    /**
     * The key, start and limit travel to the timeline streamer inside a LoadAction.
     */
    public Observable<List<AbstractTimeLineContentItem>> updateTimeline(String timelineKey, String start, int limit) {
        return mReactivePersistanceEngine.update(
                "timeline_2",
                new ItemStreamer.LoadAction(timelineKey, start, limit)
        );
    }

    /**
     * For each briefcase list, the version of this badge's ChatClearBriefcase is taken, "0" if
     * there is none, and paired with the latest chat messages sent from or to the badge. Only
     * messages whose id sorts above that version as a string are kept: with version "m5", ids "m3"
     * and "m7" leave only "m7". The combiner returns an Observable, which the final flatMap
     * flattens into lists.
     */
    public Observable<List<Message>> getConversationUpdates(String badgeId) {

        return Observable.combineLatest(

                mBriefcaseHelper.getBriefcaseObservable()
                        .flatMap(briefcases ->
                                Observable.from(briefcases)
                                        .ofType(ChatClearBriefcase.class) // filter all ChatClearBriefcase
                                        .filter(briefcase -> briefcase.getBadgeId().equals(badgeId)) // filter only this chat briefcase
                                        .map(briefcase -> briefcase.attrs.version)
                                        .defaultIfEmpty("0")
                        ),
                getChatUpdates() // get all event chat messages
                        .map(messages ->
                                Observable.from(messages)  // filter this chat conversation item
                                        .filter(message -> message.entry.fromBadge.id.equals(badgeId)
                                                || message.entry.toBadge.id.equals(badgeId))
                        ),

                (version, list) ->
                        list
                                .filter(msg -> version.compareTo(msg.id) < 0) //compare two strings
                                .toList()
        )
                .flatMap(o -> o);

    }

    /////////////////  Chat //////////////////////////////////

    public Observable<List<Message>> getChatUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("chat_4");
    }

    public Observable<List<Message>> updateChat(String key, String start, int limit) {
        return mReactivePersistanceEngine.update(
                "chat_4",
                new ItemStreamer.LoadAction(key, start, limit)
        );
    }

    /////////////////  Attendee ///////////////////////////////

    public Observable<Attendee> getAttendeeUpdates(String id) {
        // first errors when the cached list lacks the id; the fallback then reloads all attendees
        // and searches the reloaded list, and from there the result follows the reload rather than
        // the cached updates.
        return
                getAttendeeAllUpdates()
                        .flatMap(
                                list ->
                                        Observable.from(list)
                                                .first(attendee -> attendee.id.equals(id))
                        )
                        .onErrorResumeNext(e -> {
                            // if attendee is not in cache, reload the attendee list
                            Timber.e(e, "error fetching owner datails, try to reload attendee list");
                            return updateAttendeeAll()
                                    .flatMap(
                                            list ->
                                                    Observable.from(list)
                                                            .first(attendee -> attendee.id.equals(id))
                                    )
                                    ;
                        })
                        ;

    }

    public Observable<List<Attendee>> getAttendeeAllUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("attendee_all");
    }

    public Observable<List<Attendee>> updateAttendeeAll() {
        return mReactivePersistanceEngine.update("attendee_all");
    }

    /////////////////  Advertisement ///////////////////////////////

    public Observable<List<Advertisement>> getAdsAllUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor(SPONSOR_ADS);
    }

    public Observable<List<Advertisement>> updateAdsAll() {
        return mReactivePersistanceEngine.update(SPONSOR_ADS);
    }

    /////////////////  Notifications ///////////////////////////////


    public Observable<List<Notification>> getNotifications() {
        return mReactivePersistanceEngine.getUpdatesFor("notifications");
    }

    public Observable<List<Notification>> updateNotifications() {
        return mReactivePersistanceEngine.update("notifications");
    }

    /////////////////  Settings ///////////////////////////////

    public Observable<SocialSettings> getSocialSettings() {
        return mReactivePersistanceEngine.getUpdatesFor(SOCIAL_SETTINGS);
    }

    public Observable<SocialSettings> updateSocialSettings() {
        return mReactivePersistanceEngine.update(SOCIAL_SETTINGS);
    }

    public Observable<CommonSettings> getCommonSettings() {
        return mReactivePersistanceEngine.getUpdatesFor(COMMON_SETTINGS);
    }

    public Observable<CommonSettings> updateCommonSettings() {
        return mReactivePersistanceEngine.update(COMMON_SETTINGS);
    }

    /**
     * Builds a non-generic JavaType, with an empty array as its type parameters.
     */
    private JavaType getSimpleType(Class<?> type) {
        return mTypeFactory.constructSimpleType(type, new JavaType[0]);
    }

    /**
     * Hands RxUtils the start rev, a page fetch that unwraps the response items, and how to read
     * each attendee's rev.
     */
    private Observable<Attendee> loadAllAttendee(String lastRev) {
        return RxUtils.loadAllfromLastRev(
                lastRev,
                rev -> mSocialProvider.attendeeAll(rev)
                        .map(resp -> resp.items),
                attendee -> attendee.rev
        );
    }

    /**
     * Same as loadAllAttendee, using the ads endpoint and each ad's rev.
     */
    private Observable<Advertisement> loadAllAds(String lastRev) {
        return RxUtils.loadAllfromLastRev(
                lastRev,
                rev -> mSocialProvider.adsAll(rev)
                        .map(resp -> resp.items),
                ad -> ad.rev
        );
    }

    /**
     * Indexes the cached cards by event id so eventCards can send their versions and reuse them; a
     * null input leaves the map empty, so every version sent is 0.
     */
    private Observable<List<EventCardTuple>> updateEventTuples(List<EventCardTuple> eventCardTuples) {
        final Map<String, EventCard> eventCardsMap = new HashMap<>();

        if (eventCardTuples != null) {
            for (EventCardTuple eventCardTuple : eventCardTuples) {
                // If two tuples share an event id, the later one's card overwrites the earlier in
                // the map.
                eventCardsMap.put(eventCardTuple.first.id, eventCardTuple.second);
            }
        }

        // The full event list is split into batches of at most 10, with one card request per
        // batch: 23 events make batches of 10, 10 and 3. flatMap may interleave the batches, and
        // toList gathers every tuple into one list.
        return mSocialProvider.eventList()
                .map(resp -> resp.items)
                .flatMapIterable(events -> events)
                .buffer(10) // lists of up to 10 events
                .flatMap(list ->
                        eventCards(list, eventCardsMap)
                                .flatMapIterable(tuples -> tuples)
                )
                .toList()
                .doOnNext(list ->
                                Timber.d("all tuples: %s", list.size())
                )
                ;
    }


    private Observable<List<EventCardTuple>> eventCards(List<Event> list, Map<String, EventCard> eventCardsMap) {
        // A null or empty batch returns an empty list without calling the server.
        if (list != null && !list.isEmpty()) {

            final HashMap<String, Integer> eventVersions = new HashMap<>();
            final HashMap<String, Event> eventHashMap = new HashMap<>();

            for (Event itemEvent : list) {
                EventCard oldCard = eventCardsMap.get(itemEvent.id);
                // Events with no cached card are sent version 0.
                int oldVersion = (oldCard != null) ? oldCard.version : 0;

                eventVersions.put(itemEvent.id, oldVersion);
                eventHashMap.put(itemEvent.id, itemEvent);
            }


            // The response maps each event id to a result code and, for 200, the card data; tuples
            // follow the map's key order.
            return mHoustonProvider.eventCards(eventVersions)
                    .map(map -> {
                        List<EventCardTuple> result = new ArrayList<>();
                        for (String key : map.keySet()) {
                            EventCardResponse response = map.get(key);

                            // 304 pairs the event with whatever card is cached for that id; 200
                            // with data uses the new card; any other code, or 200 without data,
                            // drops the event from the result.
                            if (response.code == 304) {  //nothing new to update - send old !
                                result.add(
                                        new EventCardTuple(
                                                eventHashMap.get(key),
                                                eventCardsMap.get(key)
                                        )
                                );
                            }
                            else if (response.code == 200) {
                                if (response.data != null) {
                                    EventCard value = map.get(key).data;
                                    result.add(
                                            new EventCardTuple(eventHashMap.get(key), value)
                                    );
                                }
                            }
                        }
                        return result;
                    });
        }
        return Observable.just(Collections.emptyList());
    }

    /**
     * An event of the event list with its event card. Stored as JSON under "event_tuples".
     */
    public static class EventCardTuple {
        /**
         * Jackson maps these public fields under the names first and second in the stored JSON, so
         * renaming them changes the stored format.
         */
        public Event first;
        public EventCard second;

        /**
         * Jackson needs this no-argument constructor to rebuild tuples when it reads the stored
         * list.
         */
        public EventCardTuple() {
            // for jackson
        }

        public EventCardTuple(Event first, EventCard second) {
            this.first = first;
            this.second = second;
        }
    }
}
