/*
 * Queues Keen analytics events for the app. The static initializeKeen installs a global KeenClient
 * with the project keys and global properties, then sets a flag; until that flag is set, every
 * report call does nothing. Each public report method passes alternating key/value strings to
 * sendReport. sendReport starts from per-call defaults (event id and profile id), adds the
 * non-null pairs, and queues the map under the collection named by appId. Ad view impressions are
 * reported once per ad id per instance.
 */
package com.brivivel.android.app.keen;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import io.keen.client.android.AndroidKeenClientBuilder;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenProject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * A helper class for sending Keen analytics events.
 * It must be initialized with {@link #initializeKeen(Context)} method
 * before any other method could be called.
 * <p/>
 * Reports are not sent if {@code initializeKeen} wasn't called.
 * <p/>
 * It provides some common reporting actions.
 */
@Singleton
public class KeenHelper {

    private static final String OWNER = "owner";
    private static final String TARGET = "target";

    /**
     * Static, so it is shared by every instance. It becomes true only if every initialization step
     * succeeds; if any step throws, it stays false and reports are dropped.
     */
    private static boolean isActive = false;

    @Inject
    @ForApplication
    SharedPreferences prefs;

    @Inject
    SharedPreferences eventPrefs;

    @Inject
    @AppId
    String appId;

    @Inject
    @EventId
    String eventId;

    /**
     * Held only in memory, so a new instance or process reports a view again.
     */
    private Set<String> mSentImpressions = new HashSet<>();

    public static void initializeKeen(final Context context) {
        try {
            KeenClient c = new AndroidKeenClientBuilder(context).build();
            // The client must be installed before KeenClient.client() is called below, because
            // client() returns the installed instance.
            KeenClient.initialize(c);
            c.setDefaultProject(
                    new KeenProject(context.getString(R.string.keen_project_id),
                            context.getString(R.string.keen_write_key),
                            context.getString(R.string.keen_read_key)));
            // Global properties are added to every queued event.
            KeenClient.client().setGlobalProperties(new HashMap<String, Object>() {{
                put("platform", "Android");
                put("build", "v2.6.2.4");
            }});
            isActive = true;
        } catch (Exception e) {
            Timber.e(e, "Keen initialization error");
        }
    }

    private static final String OBJECT_ID = "objectId";
    private static final String OBJECT_TYPE = "objectType";
    private static final String ACTION = "action";

    private String getMyAttendeeId() {
        // An empty string is still non-null, so callers still send "attendee" as "" when no id is
        // stored.
        return eventPrefs.getString("myAttendeeId", "");
    }


    private Map<String, Object> getDynamicDefaults() {
        final HashMap<String, Object> prop = new HashMap<>(8);
        // A null eventId becomes "", so the "event" key is always present unless a caller
        // overrides it.
        prop.put("event", eventId != null ? eventId : "");
        prop.put("profile", prefs.getString("profileId", ""));
        return prop;
    }

    /**
     * Sends reporting according to providing {@code pairKeyValues}.
     * Each param has assigned name/value pair. Pairs must follow sequentially.
     * Names/values with {@code null} values won't be added to reporting.
     *
     * @param pairKeyValues key name for each value
     */
    private void sendReport(final String... pairKeyValues) {
        if (isActive) {
            final Map<String, Object> prop = getDynamicDefaults();

            // The array must have an even length: with an odd count, pairKeyValues[i + 1] throws
            // ArrayIndexOutOfBoundsException on the last key.
            int l = pairKeyValues.length;
            for (int i = 0; i < l; i += 2) {
                String key = pairKeyValues[i];
                String value = pairKeyValues[i + 1];
                // A pair is skipped if its key or value is null. Caller pairs are added after the
                // defaults, so they overwrite them. For example, reportCheckin's "event" replaces
                // the default event id with mid.
                if (key != null && value != null) {
                    prop.put(key, value);
                }
            }
            // The event is queued on the client under the appId collection, not posted on this
            // call.
            KeenClient.client().queueEvent(appId, prop);
        }
    }

    public void reportInstall() {
        sendReport(ACTION, "install");
    }

    public void reportSession() {
        sendReport(ACTION, "session");
    }

    public void reportFeature(Feature feature) {
        sendReport(
                ACTION, "root",
                OBJECT_ID, feature.id,
                OBJECT_TYPE, feature.type
        );
    }

    public void reportObjectDetails(String parentId, String objectType, String objectId) {
        sendReport(
                ACTION, "details",
                OBJECT_ID, objectId,
                OBJECT_TYPE, objectType,
                "parentId", parentId
        );
    }

    /**
     * The reminder goes out as text, e.g. 15 becomes "15".
     */
    public void reportFavorite(String objectId, int remindBefore) {
        sendReport(
                ACTION, "favorite",
                OBJECT_ID, objectId,
                "reminder", Integer.toString(remindBefore)
        );
    }

    public void reportProfileCreated() {
        sendReport(ACTION, "profile");
    }

    public void reportMadePost(String postId) {
        sendReport(ACTION, "post", OBJECT_ID, postId);
    }

    public void reportMadePhoto(String photoId) {
        sendReport(ACTION, "photo", OBJECT_ID, photoId);
    }

    public void reportChatSend(String msgId) {
        sendReport(ACTION, "chat", OBJECT_ID, msgId);
    }

    public void reportLike(String objectId, String authorId) {
        sendReport(ACTION, "like", OBJECT_ID, objectId, "attendee", authorId);
    }

    public void reportReply(String objectId, String authorId) {
        sendReport(ACTION, "reply", OBJECT_ID, objectId, "attendee", authorId);
    }

    public void reportCheckin(String mid, boolean newAttendee) {
        sendReport(
                ACTION, "checkin",
                OBJECT_ID, mid,
                "event", mid,
                "firstTime", Boolean.toString(newAttendee)
        );
    }

    public void reportCheckout(String mid) {
        sendReport(ACTION, "checkout", OBJECT_ID, mid);
    }

    public void reportViewTimeline() {
        sendReport(ACTION, "view", TARGET, "timeline");
    }

    public void reportViewActivityScreenOf(String screenOwner) {
        sendReport(ACTION, "view", TARGET, "activity", OWNER, screenOwner);
    }

    public void reportViewContentScreenOf(String screenOwner, String screenContentTarget) {
        sendReport(ACTION, "view", TARGET, "content", OWNER, screenOwner, "content", screenContentTarget);
    }

    public void reportAdsView(Advertisement ad, String adCampaign) {
        // The id is recorded only after the report, so a second call with the same ad id sends
        // nothing.
        if (!mSentImpressions.contains(ad.id)) {
            reportAds(ad, adCampaign, "ads.view");

            mSentImpressions.add(ad.id);
        }
    }

    public void reportAdsAction(Advertisement ad, String adCampaign) {
        reportAds(ad, adCampaign, "ads.action");
    }

    private void reportAds(Advertisement ad, String adCampaign, String action) {
        // If no device id is stored, the "device" pair is dropped, but string concatenation still
        // gives adChecksum a value, e.g. "ad1|null".
        String device = prefs.getString("deviceId", null);

        sendReport(
                ACTION, action,
                "attendee", adCampaign,
                "device", device,
                "adId", ad.id,
                "adType", ad.type,
                "targetId", ad.targetId,
                "adChecksum", ad.id + "|" + device,
                "targetType", Utils.nullSafe(() -> ad.entities.target.getType())
        );
    }

    public void reportUserVote(String pollId, String userId) {
        sendReport(ACTION, "vote", "poll", pollId, "attendee", userId);
    }

    public void reportTagSearch(String tagId) {
        // The attendee comes from eventPrefs and is "" when none is stored.
        sendReport(ACTION, "search.tag", "attendee", getMyAttendeeId(), "tagId", tagId);
    }

    public void reportAppSearch(String q) {
        sendReport(ACTION, "search.app", "attendee", getMyAttendeeId(), "query", q);
    }

    public void reportFeatureSearch(String query, String featureId) {
        sendReport(ACTION, "search.guide", "attendee", getMyAttendeeId(), "query", query, "featureId", featureId);
    }

    public void reportAttendeeSearch(String query) {
        sendReport(ACTION, "search.attendees", "attendee", getMyAttendeeId(), "query", query);
    }
}
