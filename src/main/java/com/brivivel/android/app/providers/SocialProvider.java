/*
 * Wraps server calls as RxJava Observables sent through RpcApiClient, each signed with "app." plus
 * the app id and carrying the injected API key. The public request methods all build an RpcRequest
 * and hand it to registeredRequest or registeredEventRequest. Those two first wait for the device
 * id, then send the request with it and an event id. The device id comes from shared preferences
 * or, when none is stored, from a device.register call whose result is saved; one lookup is shared
 * by concurrent callers and restarted after a failure. The two inTransaction methods group the
 * requests a loader makes into one RPC batch.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.brivivel.android.app.annotations.ApiKey;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventKey;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.SessionPollsListResponse;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.ads.AdsListResponse;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.attendee.AttendeeListResponse;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.BriefcaseListResponse;
import com.brivivel.android.app.model.chat.ChatMessagesResponse;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.eventbrite.EventbriteVerifyResponse;
import com.brivivel.android.app.model.events.EventResponse;
import com.brivivel.android.app.model.notifications.NotificationListResponse;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.BadgeListResponse;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.model.timeline.TimeLineResponse;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.recent.RecentNewsListResponse;
import com.brivivel.android.app.model.timeline.recent.RecentTweetsListResponse;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcRequest;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.util.async.Async;

import timber.log.Timber;

/**
 * A single instance matters because mDeviceIdCache holds the shared device id lookup; a second
 * instance would run its own lookup and could register again.
 */
@Singleton
public class SocialProvider {
    /**
     * Preferences key under which the registered device id is saved and later read back.
     */
    public static final String DEVICE_ID = "deviceId";

    final RpcApiClient mRpcClient;

    /**
     * These injected fields are assigned after the constructor returns, so they are read only
     * inside lambdas that run when a request is subscribed.
     */
    @ApiKey
    @Inject protected String mApiKey;
    @EventKey
    @Inject protected String mEventId;
    @Inject ObjectMapper mMapper;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject KeenHelper mKeenHelper;
    @Inject Context mContext;

    private final SharedPreferences mSharedPreferences;
    /**
     * A single editor is created up front and reused for the commit of a newly registered id.
     */
    private final SharedPreferences.Editor mEditor;

    /**
     * Signing key passed with every call; for example, app id "abc" gives "app.abc".
     */
    private final String signatureKey;
    /**
     * Deferred entry point: each subscription goes through deviceIdCache, so concurrent requests
     * share one lookup instead of each registering.
     */
    private final Observable<String> deviceIDObservable;
    /**
     * Current shared run of the device id lookup; cleared when that run ends in an error.
     */
    private Observable<String> mDeviceIdCache;

    /**
     * Only builds the device id pipeline, and no request is sent here. Async.start, however, reads
     * the preferences entry immediately, on a background scheduler, and replays that single value
     * to every later subscription. A retry after a failed registration therefore still sees the
     * original null and registers again rather than re-reading preferences.
     */
    @Inject
    public SocialProvider(@AppId final String appId,
                          final RpcApiClient rpcClient,
                          @ForApplication final SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        mEditor = mSharedPreferences.edit();

        mRpcClient = rpcClient;
        signatureKey = "app." + appId;

        // uses the stored device id, or registers the device and stores the id it gets
        final Observable<String> deviceIdSource = Async
            .start(() -> sharedPreferences.getString(DEVICE_ID, null))
            .flatMap(deviceId -> {
                // A stored id is emitted directly; only a null value leads to a device.register
                // call.
                Observable<String> observable;
                if (deviceId != null) {
                    Log.d("social provider", "device id readed from prefs = " + deviceId);
                    observable = Observable.just(deviceId);
                } else {
                    Log.d("social provider", "registering device");
                    observable = registerDevice()
                        .doOnNext(deviceId1 -> {
                            Log.d("social provider", "device id registered = " + deviceId1);

                            // commit writes synchronously inside doOnNext, so the id is stored
                            // before subscribers receive it and later app starts read it instead
                            // of registering again.
                            mEditor
                                .putString(DEVICE_ID, deviceId1)
                                .commit();

                            // The crash reporting identifier is set only when an id is newly
                            // registered, not when it is read from preferences.
                            Crashlytics.setUserIdentifier(deviceId1);
                        });
                }
                return observable;
            });
        deviceIDObservable = Observable.defer(() -> deviceIdCache(deviceIdSource));
    }

    /**
     * Synchronized so two first subscribers cannot build two separate runs. cache() replays the
     * one emitted id to every subscriber, so a successful run registers at most once. doOnError
     * sits before cache, so a failed shared run clears the field and the next subscription starts
     * a fresh run, while subscribers already attached to the failed run all receive the error.
     */
    private synchronized Observable<String> deviceIdCache(Observable<String> source) {
        if (mDeviceIdCache == null) {
            mDeviceIdCache = source.doOnError(e -> resetDeviceIdCache()).cache();
        }
        return mDeviceIdCache;
    }

    /**
     * Shares the lock with deviceIdCache, so a reset cannot interleave with its null check and
     * assignment.
     */
    private synchronized void resetDeviceIdCache() {
        mDeviceIdCache = null;
    }

    private Observable<String> registerDevice() {
        // Called only inside the lookup's flatMap, after injection, so mContext and mApiKey are
        // set by then. The request carries three fixed arguments, plus the telephony device id as
        // a fourth when that id is non-empty. No event id or device id is sent, since none exists
        // yet.
        String androidId = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        return TextUtils.isEmpty(androidId)
            ? mRpcClient.call(
                new RpcRequest(
                    "device.register",
                    Arrays.<Object>asList("android", "1", "1")
                ),
                mApiKey,
                null,
                null,
                String.class,
                signatureKey)
            : mRpcClient.call(
                new RpcRequest(
                    "device.register",
                    Arrays.<Object>asList("android", "1", "1", androidId)
                ),
                mApiKey,
                null,
                null,
                String.class,
                signatureKey)
            ;
    }

    /**
     * Waits for the device id, then calls the server with the request, API key, event id, that
     * device id, the expected response type and the signing key. Subscribing to the result
     * triggers the device lookup if no run is cached.
     */
    private <T> Observable<T> registeredEventRequest(RpcRequest request, String eventId, Class<T> responseType) {
        return deviceIDObservable.flatMap(deviceId -> mRpcClient.call(
            request,
            mApiKey,
            normalizeEventId(eventId),
            deviceId,
            responseType,
            signatureKey
        ));
    }

    /**
     * Uses the injected event id; methods that target another event, or none, call
     * registeredEventRequest directly, as badgeTagsList does with null.
     */
    private <T> Observable<T> registeredRequest(RpcRequest request, Class<T> clz) {
        return registeredEventRequest(request, mEventId, clz);
    }

    public Observable<String> deviceSubscribe(String gcmId) {
        return registeredRequest(new RpcRequest("device.subscribe", "gcm", gcmId), String.class);
    }

    public Observable<EventResponse> eventList() {
        return registeredRequest(new RpcRequest("event.list"), EventResponse.class);
    }

    public Observable<LoginResponse> login(SocialNetwork network, String token) {
        return registeredRequest(new RpcRequest("device.login", network, token), LoginResponse.class);
    }

    public Observable<LoginResponse> login(String email, String password) {
        return registeredRequest(new RpcRequest("device.loginIntoProfile", "brivivel", email, password), LoginResponse.class);
    }

    public Observable<LoginResponse> register(String email, String password) {
        return registeredRequest(new RpcRequest("device.createProfile", "brivivel", email, password), LoginResponse.class);
    }

    public Observable<String> profileConnect(SocialNetwork network, String token) {
        return registeredRequest(new RpcRequest("profile.connect", network.toString(), token), String.class);
    }

    public Observable<String> profileConnect(String email, String password) {
        return registeredRequest(new RpcRequest("profile.connect", "brivivel", email, password), String.class);
    }

    public Observable<String> profileDisconnect(SocialNetwork network, String token) {
        return registeredRequest(new RpcRequest("profile.disconnect", network.toString(), token), String.class);
    }

    public Observable<String> profileSettings(String key, boolean value) {
        return registeredRequest(new RpcRequest("profile.settings", key, value), String.class);
    }

    public Observable<String> profileSettings(String key, String value) {
        return registeredRequest(new RpcRequest("profile.settings", key, value), String.class);
    }

    public Observable<String> badgeSettings(String settingsScope, String key, boolean value) {
        return registeredRequest(new RpcRequest("badge.settings", settingsScope, key, value), String.class);
    }

    public Observable<String> logout() {
        return registeredRequest(new RpcRequest("device.logout"), String.class);
    }

    public Observable<Profile> myProfile() {
        return registeredRequest(new RpcRequest("profile.me"), Profile.class);
    }

    public Observable<BadgeListResponse> badgesList() {
        return registeredRequest(new RpcRequest("badge.list"), BadgeListResponse.class);
    }

    public Observable<String[]> badgeCreate(BadgeAttributes attributes) {
        return registeredRequest(new RpcRequest("badge.new", attributes), String[].class);
    }

    public Observable<String[]> badgeSave(String id, String tag, BadgeAttributes attributes) {
        return registeredRequest(new RpcRequest("badge.save", id, tag, attributes), String[].class);
    }

    public Observable<BadgeTagsListResponse> badgeTagsList() {
        return registeredEventRequest(new RpcRequest("badge.listTags"), null, BadgeTagsListResponse.class);
    }

    public Observable<String[]> checkin(String eventId, String sessionId) {
        // The given eventId replaces the injected one, and the session id is the request's only
        // argument.
        return registeredEventRequest(new RpcRequest("event.checkin", sessionId), eventId, String[].class);
    }

    private String normalizeEventId(String eventId) {
        String normalizedEventId = eventId;

        return normalizedEventId;
    }

    public Observable<String> checkout(String eventId) {
        return registeredEventRequest(new RpcRequest("event.checkout"), eventId, String.class);
    }

    public Observable<AttendeeListResponse> attendeeAll(String text) {
        // Null or empty text sends attendee.all with no argument instead of an empty filter.
        return TextUtils.isEmpty(text)
            ? registeredRequest(new RpcRequest("attendee.all"), AttendeeListResponse.class)
            : registeredRequest(new RpcRequest("attendee.all", text), AttendeeListResponse.class);
    }

    public Observable<Attendee> attendeeMe() {
        return registeredRequest(new RpcRequest("attendee.me"), Attendee.class);
    }

    public Observable<String[]> chatSend(String message, String to, String from) {
        return registeredRequest(new RpcRequest("chat.send", message, to, from), String[].class);
    }

    public Observable<ChatMessagesResponse> chatFetch() {
        return registeredRequest(new RpcRequest("chat.fetch"), ChatMessagesResponse.class);
    }

    public Observable<ChatMessagesResponse> chatFetch(String after) {
        // A null value for after falls back to the no-argument chatFetch; otherwise it is sent as
        // the only argument.
        final Observable<ChatMessagesResponse> observable = (after == null)
            ? chatFetch()
            : registeredRequest(new RpcRequest("chat.fetch", after), ChatMessagesResponse.class);
        return observable;
    }

    public Observable<String[]> timelineCreatePost(String text, List<? extends Attachment> attachments) {
        // Attachments are added only when the list is non-empty, so null and an empty list both
        // give the one-argument request.
        return registeredRequest(attachments != null && !attachments.isEmpty() ?
            new RpcRequest("content.post.create", text, attachments) :
            new RpcRequest("content.post.create", text), String[].class
        );
    }

    public Observable<String[]> timelineCreatePhoto(String url,
                                                    String text,
                                                    List<Attachment> attachments) {
        return registeredRequest(new RpcRequest("content.photo.create", url, text, attachments),
                String[].class);
    }

    public Observable<String[]> timelineEditPost(String postId,
                                                 String subject,
                                                 String message,
                                                 List<? extends Attachment> attachments) {
        return registeredRequest(new RpcRequest("content.post.edit", postId, subject, message, attachments), String[].class);
    }

    public Observable<String[]> timelineEditPhoto(String photoId,
                                                  String subject,
                                                  String message,
                                                  List<Attachment> attachments) {
        return registeredRequest(new RpcRequest("content.photo.edit",
                photoId, subject, message, attachments), String[].class);
    }

    public Observable<TimeLineResponse> timelineFetch(String after) {
        final Observable<TimeLineResponse> observable = (after == null)
            ? registeredRequest(new RpcRequest("timeline.fetch"), TimeLineResponse.class)
            : registeredRequest(new RpcRequest("timeline.fetch", after), TimeLineResponse.class);
        return observable;
    }

    public Observable<AttendeeListResponse> recentAttendees() {
        return registeredRequest(new RpcRequest("recent.attendees"), AttendeeListResponse.class);
    }

    public Observable<String> like(String timelineItemId, final String attendeeId) {
        // The KeenHelper report runs per emitted response, so it happens only after the server
        // answers; an error skips it.
        return registeredRequest(new RpcRequest("content.like", timelineItemId), String.class)
            .doOnNext(like -> mKeenHelper.reportLike(timelineItemId, attendeeId));

    }

    public Observable<String> unlike(String timelineItemId) {
        return registeredRequest(new RpcRequest("content.unlike", timelineItemId), String.class);
    }

    public Observable<TimelineDetails> fetchTimelinePostThread(String postId) {
        return registeredRequest(new RpcRequest("content.post.fetchThread", postId),
                TimelineDetails.class);
    }

    public Observable<TimelineDetails> fetchTimelinePhotoThread(String photoId) {
        return registeredRequest(new RpcRequest("content.photo.fetchThread", photoId),
                TimelineDetails.class);
    }

    public Observable<String[]> replyTo(String parentId, String message, final String attendeeId) {
        // Reports the first element of the returned array, together with attendeeId, once the
        // server responds.
        return registeredRequest(new RpcRequest("content.replyTo", parentId, message), String[].class)
                .doOnNext(id -> mKeenHelper.reportReply(id[0], attendeeId));
    }

    public Observable<String[]> editReply(String itemId, String replyId, String message) {
        return registeredRequest(new RpcRequest("content.editReply", itemId, replyId, message),
            String[].class);
    }

    public Observable<String> contentHide(String postId) {
        return registeredRequest(new RpcRequest("content.hide", postId), String.class);
    }

    public Observable<String> contentUnhide(String postId) {
        return registeredRequest(new RpcRequest("content.unhide", postId), String.class);
    }

    public Observable<String> contentMarkInappropriate(String postId) {
        return registeredRequest(new RpcRequest("content.markAsInappropriate", postId), String.class);
    }

    public Observable<AttendeeActivityItemsResponse> activityFetch(String after, String ownerId){
        // ownerId always comes first, and after is appended only when it is non-null.
        return (after == null)?
            registeredRequest(new RpcRequest("activity.fetch", ownerId), AttendeeActivityItemsResponse.class) :
            registeredRequest(new RpcRequest("activity.fetch", ownerId, after), AttendeeActivityItemsResponse.class);
    }

    public Observable<Attendee> attendeeFetch(String attendeeId) {
        return registeredRequest(new RpcRequest("attendee.fetch", attendeeId), Attendee.class);
    }

    public Observable<NotificationListResponse> notifyFetch(String after) {
        // A null value for after omits the argument; otherwise it is sent as the only argument.
        return (after == null)
            ? registeredRequest(new RpcRequest("notify.fetch"), NotificationListResponse.class)
            : registeredRequest(new RpcRequest("notify.fetch", after), NotificationListResponse.class);
    }

    public Observable<String[]> briefcaseSave(Briefcase briefcase) {
        return registeredRequest(new RpcRequest("briefcase.save", briefcase), String[].class);
    }

    public Observable<BriefcaseListResponse> briefcaseSync(String syncToken) {
        // A null token sends briefcase.sync with no argument; otherwise the token is sent.
        return (syncToken == null)
            ? registeredRequest(new RpcRequest("briefcase.sync"), BriefcaseListResponse.class)
            : registeredRequest(new RpcRequest("briefcase.sync", syncToken), BriefcaseListResponse.class);
    }

    public Observable<RecentTweetsListResponse> recentTweets() {
        return registeredRequest(new RpcRequest("recent.tweets"), RecentTweetsListResponse.class);
    }

    public Observable<RecentNewsListResponse> recentNews() {
        return registeredRequest(new RpcRequest("recent.news"), RecentNewsListResponse.class);
    }

    public Observable<String[]> vote(String pollId, int position) {
        // Callers pass zero-based positions, while the server gets one-based ones: 0 goes out as 1
        // and 2 as 3. A negative value throws here, before any Observable exists, so the caller
        // gets the exception directly rather than through onError.
        if(position < 0){
            throw new IllegalArgumentException("position should >= 0");
        }

        return registeredRequest(new RpcRequest("poll.vote", pollId, position + 1), String[].class);
    }

    public Observable<SessionPollsListResponse> pollsForSession(String sessionId) {
        return registeredRequest(new RpcRequest("poll.linkedTo", sessionId), SessionPollsListResponse.class);
    }

    public Observable<EventbriteVerifyResponse> eventbriteVerifyBarcode(String code, String eventId) {
        // The reply is requested as a raw ArrayNode and turned into a response by
        // eventbriteMapTransformer. An exception thrown there reaches subscribers as onError
        // through map.
        return registeredEventRequest(new RpcRequest("eventbrite.verifyBarcode", code), eventId, ArrayNode.class)
            .map(resp -> eventbriteMapTransformer((ArrayNode) resp));
    }

    public Observable<EventbriteVerifyResponse> eventbriteVerifyOrder(String code, String email, String eventId) {
        return registeredEventRequest(new RpcRequest("eventbrite.verifyOrder", code, email), eventId, ArrayNode.class)
            .map(resp -> eventbriteMapTransformer((ArrayNode) resp));
    }

    public Observable<String[]> eventbriteCheckin(Context context,
                                                  String barcode,
                                                  String firstName,
                                                  String lastName,
                                                  String additionalInfo,
                                                  String eventId) {
        // context is used only to load the strings passed to RxUtils.explainRpcErrors, and it is
        // read when this method is called rather than on subscription.
        return registeredEventRequest(new RpcRequest("eventbrite.checkin",
            barcode, firstName, lastName, additionalInfo), eventId, String[].class
        ).lift(RxUtils.explainRpcErrors(
            "already used", context.getString(R.string.ticket_allready_used_eventbrite_message),
            "not found", context.getString(R.string.ticket_not_found),
            context.getString(R.string.could_not_proceed_at_the_moment_error)
        ));
    }

    public Observable<String> profileForgotPassword(String loginOrEmail) {
        return registeredRequest(new RpcRequest("account.forgotPassword", loginOrEmail), String.class);
    }

    public Observable<String> profileResetPassword(String email, String resetCode, String newPassword) {
        return registeredRequest(new RpcRequest("account.resetPassword", email, resetCode, newPassword), String.class);
    }

    public Observable<String> accountChangePassword(String oldPass, String newPass) {
        return registeredRequest(new RpcRequest("account.changePassword", oldPass, newPass), String.class);
    }

    public Observable<AdsListResponse> adsAll(String eventId) {
        // A null or empty eventId sends ads.all with no argument.
        return TextUtils.isEmpty(eventId)
            ? registeredRequest(new RpcRequest("ads.all"), AdsListResponse.class)
            : registeredRequest(new RpcRequest("ads.all", eventId), AdsListResponse.class);
    }

    /**
     * Reads element 0 as a status text and element 1 as the attendee object. Only "verified",
     * "exists" and "used" produce a response, and any other status throws a RuntimeException whose
     * message is that status. If mapping element 1 fails, the error is logged and an empty
     * EventbriteAttendee is returned with the status kept, so a known status never fails here.
     */
    final EventbriteVerifyResponse eventbriteMapTransformer(ArrayNode jsonResponse) {
        EventbriteVerifyResponse response;

        final String resultCode = jsonResponse.path(0).asText();
        if ("verified".equals(resultCode)
            || "exists".equals(resultCode)
            || "used".equals(resultCode)) {
            try {
                EventbriteAttendee eventbriteAttendee = mMapper.treeToValue(
                    jsonResponse.get(1), EventbriteAttendee.class
                );
                response = new EventbriteVerifyResponse(
                    resultCode,
                    eventbriteAttendee
                );
            } catch (Exception e) {
                Timber.e(e, "eventbrite parse error");
                response = new EventbriteVerifyResponse(
                    resultCode,
                    new EventbriteAttendee()
                );
            }
        }
        else {
            throw new RuntimeException(resultCode);
        }

        return response;
    }

    /**
     * Opens a batch, runs loader on the calling thread and commits in finally even when loader
     * throws. Whatever loader returns is passed back unchanged.
     */
    public <T> T inTransaction(Func0<T> loader) {
        try {
            mRpcClient.beginBatch();
            return loader.call();
        } finally {
            mRpcClient.commitBatch();
        }
    }

    /**
     * Nothing is batched until subscription, and each subscription opens and commits its own
     * batch.
     */
    public <T> Observable<T> inTransaction(final Observable<T> loader) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // requests issued while subscribing are sent as one batch
                mRpcClient.beginBatch();
                try {
                    // Adding the loader's subscription to subscriber means unsubscribing from the
                    // returned Observable also unsubscribes the loader.
                    subscriber.add(loader.subscribe(subscriber));
                } finally {
                    // commitBatch runs even if subscribing to loader throws, and the value it
                    // returns is tied to subscriber, so it is unsubscribed along with it.
                    subscriber.add(mRpcClient.commitBatch());
                }
            }
        });
    }
}
