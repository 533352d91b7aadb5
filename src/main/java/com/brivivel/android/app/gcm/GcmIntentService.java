/*
 * Handles GCM push intents on the IntentService worker thread and turns each data message into
 * system notifications. Each message is checked for three payload kinds: a like/reply/mention item
 * under "notify", a private chat under "chat", and an "announcement". A handler injects its
 * @Inject fields from the application object graph only after it recognizes its key. It then
 * blocks on RxJava observables from ReactiveDataFacade and BriefcaseHelper to reload data before
 * it posts a notification. For chat, the Func1 helpers chain the sender's conversation updates,
 * filter them against the last-read id in a ChatReadBriefcase, and cap the result at six messages.
 */
package com.brivivel.android.app.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.brivivel.android.app.BrivivelActivityModule;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.transformation.CropSquareTransformation;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.FlattenOperator;
import com.brivivel.conversionsgoogle.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class GcmIntentService extends IntentService {

    /**
     * Shared by announcement and like/reply/mention notifications; showSimpleNotification pairs it
     * with a per-item tag, and Android replaces a notification only when both tag and id match.
     */
    public static final int ANNOUNCEMENT_NOTIFICATION_ID = 98;
    /**
     * Paired with the sender id as tag, so each sender keeps one chat notification that is updated
     * in place.
     */
    public final static int CHAT_NOTIFICATION_ID = 99;
    public static final String ACTION_NOTIFICATION = "COM.BRIVIVEL.LIKE_REPLY_UPDATE";
    public static final String ITEM_ID = "itemId";
    /**
     * Extras keys tried in order for the push text: the first is used unless it is empty, then the
     * second.
     */
    private static final String MESSAGE_KEY_FROM_GCM_SERVER_FORMAT1 = "default";
    private static final String MESSAGE_KEY_FROM_GCM_SERVER_FORMAT2 = "message";
    /**
     * These stay null until a handler injects the service from the object graph, so each handler
     * injects before it touches them.
     */
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject BriefcaseHelper mBriefcaseHelper;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @ForApplication @Inject SharedPreferences mAppSharedPrefs;
    /**
     * Points to the bundled notification sound; set in onCreate and used only when sound alerts
     * are enabled.
     */
    private Uri ringtoneUri;
    LocalBroadcastManager localBroadcastManager;
    NotificationManager notificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ringtoneUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only non-empty extras whose GCM type is the plain message type are processed; other types
     * and empty bundles are skipped, but the wakeful intent is still completed for them.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        if (extras != null && !extras.isEmpty()) {
            Timber.d("push intent: %s", extras.toString());
            Timber.d("message type = %s", messageType);
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                processMessage(intent);
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Each handler inspects the same extras on its own, so one push carrying several keys can post
     * more than one notification.
     */
    private void processMessage(Intent intent) {
        final Bundle extras = intent.getExtras();
        String message = extras.getString(MESSAGE_KEY_FROM_GCM_SERVER_FORMAT1);
        if (TextUtils.isEmpty(message)) {
            message = extras.getString(MESSAGE_KEY_FROM_GCM_SERVER_FORMAT2);
        }
        Timber.d("message = %s", message);
        checkNotifications(extras, message);
        checkChat(extras, message);
        checkAnnouncement(extras, message);
    }

    private void checkAnnouncement(Bundle extras, String message) {
        String announcement = extras.getString("announcement");
        if (announcement != null) {
            // Must come before any use of mAppMetadataHelper, mAppSharedPrefs or
            // mReactiveDataFacade below.
            BaseBrivivelApplication.getApp(this).getObjectGraph(null).plus(new BrivivelActivityModule(null)).inject(this);

            String applicationName = mAppMetadataHelper.getApplicationName();
            // A tap opens MainActivity for social apps and GuideActivity otherwise;
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of
            // stacking a new one.
            Intent intent = new Intent(this, mAppMetadataHelper.isSocial() ? MainActivity.class : GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            BaseAppActivity.putArgs(intent, getString(R.string.builder_app_id), null);
            showSimpleNotification(R.drawable.notification_announcement, message, applicationName, intent, announcement);
            try {
                // Blocks for the first notification list, or null if the stream completes empty,
                // to refresh stored notifications; a failure here is only logged and the
                // notification already posted stays.
                mReactiveDataFacade.updateNotifications().toBlocking().firstOrDefault((List<Notification>) null);
            } catch (Exception e) {
                Timber.e(e, "fail to update notifications");
            }
        }
    }

    private void showSimpleNotification(int smallIconResource, String message, String subtext, Intent notificationClickedIntent, String tag) {
        // Sound is on unless the setting has been saved as false.
        boolean alertsEnabled = mAppSharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
        // the request code comes from the tag, so each notification keeps its own tap action
        PendingIntent pendingIntent = PendingIntent.getActivity(this, tag.hashCode(), notificationClickedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
            .setContentTitle(message)
            .setContentText(subtext)//line under message, minor hint
            .setSmallIcon(smallIconResource)
            .setAutoCancel(true)
            .setDefaults(android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS)
            .setSound(alertsEnabled ? ringtoneUri : null)
            .setContentIntent(pendingIntent)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(subtext));

        android.app.Notification notification = builder.build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A repeat push with the same tag replaces the earlier notification; a different tag adds
        // a new one.
        mNotificationManager.notify(tag, ANNOUNCEMENT_NOTIFICATION_ID, notification);
    }

    /**
     * Returns true whenever the extras hold a notify item id, whether or not a notification is
     * finally shown.
     */
    private boolean checkNotifications(Bundle extras, final String message) {
        boolean result = false;
        try {
            String itemId = extras.getString("notify");
            result = itemId != null;
            if (result) {
                BaseBrivivelApplication.getApp(this).getObjectGraph(null).plus(new BrivivelActivityModule(null)).inject(this);
                final Intent intent = new Intent(GcmIntentService.ACTION_NOTIFICATION);
                intent.putExtra(GcmIntentService.ITEM_ID, itemId);
                // The broadcast goes out before the blocking reload below.
                localBroadcastManager.sendBroadcast(intent);
                // reload notifications and pick the story this push refers to
                AbstractStory story = (AbstractStory) mReactiveDataFacade.updateNotifications()
                    .flatMap(GcmIntentService$$Lambda$1.create(itemId))
                    .defaultIfEmpty((AbstractStory) null)
                    .toBlocking().last();
                // defaultIfEmpty turns "no matching story" into null instead of letting last()
                // throw; with several matches, the last emitted story wins, and null shows
                // nothing.
                if (story != null) {
                    // Replies get the comment icon, mentions the mention icon, and every other
                    // story the like icon.
                    int image = R.drawable.notification_like;
                    if (story instanceof ReplyStory) {
                        image = R.drawable.notification_comment;
                    } else if (story instanceof MentionStory) {
                        image = R.drawable.notification_mention;
                    }
                    Intent clickIntent = NotificationCenterFragment.handleAbstractStoryClick(this, story, story.getEvent());
                    showSimpleNotification(image, message, mAppMetadataHelper.getApplicationName(), clickIntent, itemId);
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "error while processing push (notifications)");
        }

        return result;
    }

    /**
     * ofType drops entries that are not AbstractStory; the filter keeps those targeting itemId.
     */
    static Observable storiesForNotification(String itemId, List notifications) {
        return Observable.from(notifications)
            .ofType(AbstractStory.class)
            .filter(GcmIntentService$$Lambda$10.create(itemId));
    }

    /**
     * Mentions match on entry.target.id, other stories on entry.object.id: with itemId "42", a
     * MentionStory whose target id is "42" matches even if its object id differs.
     */
    static Boolean isNotificationTarget(final String itemId, AbstractStory story) {
        if (story instanceof MentionStory) {
            return itemId.equals(story.entry.target.id);
        } else {
            return itemId.equals(story.entry.object.id);
        }
    }

    /**
     * Posts an inbox-style notification of unread messages from the sender in extra "f". Returns
     * true when the chat extra is present, and false only when the profile disables messaging.
     */
    private boolean checkChat(Bundle extras, final String message) {
        boolean ret = false;
        final String messageId = extras.getString("chat");
        if (!TextUtils.isEmpty(messageId)) {
            ret = true;
            final String from = extras.getString("f");
            // Splits the text into name and body on ": ". "sender: hi" gives "sender" and "hi";
            // with no separator the whole text is the name and the body is empty.
            String[] messages = message.split(": ");
            final String userName = messages[0];
            final String messageText = messages.length > 1 ? messages[1] : "";
            BaseBrivivelApplication.getApp(this)
                .getObjectGraph(null)
                .plus(new BrivivelActivityModule(null))
                .inject(this);
            Timber.d("message Id = %s", messageId);
            try {
                // If disable_messaging parses as true the push is ignored; an error from the
                // profile stream counts as false, so the notification goes ahead.
                if ((Boolean) mReactiveDataFacade.getProfileUpdates().map(GcmIntentService$$Lambda$2.get())
                    .onErrorReturn(GcmIntentService$$Lambda$3.get())
                    .toBlocking().first()) {
                    // messaging is disabled in the profile settings
                    return false;
                }
                // Refreshes the chat, fetches the sender's conversation updates, keeps those newer
                // than the briefcase's last-read id, and collects at most six into one blocking
                // list.
                final List<Message> chatMessages = (List<Message>) mReactiveDataFacade.updateChat(null, null, 20)
                    .flatMap(GcmIntentService$$Lambda$4.create(this, from))
                    .flatMap(GcmIntentService$$Lambda$5.create(this, from))
                    .take(6)
                    .toList()
                    .toBlocking().last();
                Timber.d("Chat notificaiton loaded, count = %d", chatMessages.size());
                // After reversing, index 0 holds the message that was emitted last; it supplies
                // the icon and the toBadge id below.
                Collections.reverse(chatMessages);
                // Nothing newer than the last-read id: no notification is posted, yet the push
                // still counts as chat.
                if (chatMessages.size() == 0) {
                    return true;
                }
                Message lastMessage = chatMessages.get(0);
                // With exactly one message its body is the collapsed text; with more, a count line
                // such as "3 new messages" is used instead.
                final boolean showText = chatMessages.size() == 1;
                String from_image_url = Utils.nullIfEmptyString(lastMessage.entry.fromBadge.attrs.icon);
                // Picasso get() loads synchronously on this worker thread, cropping the sender
                // icon square and sizing it to the platform large-icon width; a null result falls
                // back to the launcher icon.
                Bitmap largeIcon = Picasso.with(this).load(from_image_url).transform(new CropSquareTransformation())
                    .resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_width).get();
                if (largeIcon == null) {
                    largeIcon = BitmapFactory.decodeResource(this.getResources() //no icon loaded replace it with placeholder
                        , R.drawable.ic_launcher);
                }
                Timber.d("icon loaded");
                String text1 = String.format("%d new messages", chatMessages.size());
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                for (Message ms : chatMessages) {
                    inboxStyle.addLine(ms.entry.text);
                }
                inboxStyle.setBigContentTitle(text1);
                // The sender id serves as the notification tag and, hashed, as the PendingIntent
                // request code, so each sender has one notification and its own tap target.
                String groupKey = from;
                boolean alertsEnabled = mAppSharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
                // The tap opens a modal activity hosting a chat with this sender, addressed to the
                // toBadge id of the latest message.
                ChatFragment chatFragment = ChatFragment.newInstance(from, lastMessage.entry.toBadge.id, userName);
                String appId = getString(R.string.builder_app_id);

                // Create an Intent for the activity you want to start
                PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(this, String.valueOf(groupKey).hashCode(), ModalEventActivity.intent(this, appId, null, chatFragment),
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Timber.d("cooking notification");

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(userName)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(R.drawable.notification_private_mesasge)
                    .setContentText(showText ? messageText : text1)
                    .setStyle(inboxStyle)
                    .setDefaults(android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS)
                    .setSound(alertsEnabled ? ringtoneUri : null)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);

                android.app.Notification notification = notificationBuilder.build();
                notificationManager.notify(groupKey, CHAT_NOTIFICATION_ID, notification);
                Timber.d("Chat notificaiton for %s", chatMessages.toString());

            } catch (Exception ex) {
                Timber.e(ex, "message push processing failed");
            }
        }
        return ret;
    }

    /**
     * Returns true only when disable_messaging parses as "true", ignoring case; any other value, a
     * missing key, or an exception such as absent settings gives false.
     */
    static Boolean isMessagingEnabled(Profile profile) {
        try {
            final String disableMessaging = profile.settings.get("disable_messaging");
            return Boolean.parseBoolean(disableMessaging);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A failed profile lookup is treated as messaging not disabled.
     */
    static Boolean returnFalseOnError(Throwable throwable) {
        return false;
    }

    /**
     * Takes the first briefcase snapshot and passes it through FlattenOperator. It keeps this
     * badge's ChatReadBriefcase, maps it to its last-read id, and uses "0" when nothing matches.
     * Each id then yields the messages newer than it.
     */
    final Observable unreadChatMessages(String badgeId, List conversationUpdates) {
        return mBriefcaseHelper.getBriefcaseObservable()
            .first()
            .lift(new FlattenOperator())
            .ofType(ChatReadBriefcase.class)
            .filter(GcmIntentService$$Lambda$6.create(badgeId))
            .map(GcmIntentService$$Lambda$7.get())
            .defaultIfEmpty("0")
            .flatMap(GcmIntentService$$Lambda$8.create(conversationUpdates));
    }

    static Observable messagesAfter(List conversationUpdates, String lastId) {
        return Observable.from(conversationUpdates)
            .filter(GcmIntentService$$Lambda$9.create(lastId));
    }

    /**
     * This is a plain String comparison: with lastId "0", id "5" passes because "0" sorts first,
     * while an equal id never passes.
     */
    static Boolean isNewerThan(final String lastId, Message m) {
        return lastId.compareTo(m.id) < 0;
    }

    static String lastReadId(ChatReadBriefcase b) {return b.attrs.last;}

    static Boolean isBadgeMatch(final String badgeId, ChatReadBriefcase b) {
        return b.attrs.badge.equals(badgeId);
    }

    /**
     * Only the first emission of the sender's updates is taken, so the blocking chat chain can
     * complete after one list.
     */
    final Observable conversationUpdatesFor(String messageId, List list) {
        return mReactiveDataFacade.getConversationUpdates(messageId).first();
    }
}
