/*
 * Keeps posts, photos and edits made on this device while they are being sent, and overlays them
 * on the server timeline. createPost and createPhoto add a placeholder to a list guarded by
 * mContentMonitor, edit stores an action in mEditsMap by content id, and each starts a request
 * whose callbacks set the item's status. Adds, cancels, retries and failures emit on the updates
 * subject, which makes timeline() re-emit and getFakeUpdates() rebuild its list of failed items
 * with retry and cancel actions. timeline() drops a placeholder once the server list holds its id,
 * and drops an edit once a later rev arrives.
 */
package com.brivivel.android.app.providers.timeline;

import amazon.AmazonS3Tool;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.UserTimelineContent;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Keeps locally created and edited timeline content until the server confirms it
 * and overlays it on top of the timeline.
 */
@Singleton
public class LocalTimelineManager {

    /**
     * Set by the inject adapter's injectMembers after construction, so they are still null inside
     * the constructor and field initializers.
     */
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    KeenHelper mKeenHelper;
    @Inject
    OkHttpClient mOkClient;
    @Inject
    Context ctx;

    /**
     * Placeholders not yet confirmed by the server, in creation order; every read and write goes
     * through mContentMonitor, and readers work on a copy from fakeSnapshot.
     */
    private List<AbstractTimeLineContentItem> mFakeContentList = new ArrayList<>();
    /**
     * Pending edits keyed by content id, so a second edit of the same content replaces the first;
     * getFakeUpdates copies the values before iterating because the synchronized wrapper does not
     * lock iteration.
     */
    private Map<String, ContentEditAction> mEditsMap =
            Collections.synchronizedMap(new HashMap<String, ContentEditAction>());

    /**
     * Lock for mFakeContentList only; mEditsMap relies on its own synchronized wrapper.
     */
    private Object mContentMonitor = new Object();

    /**
     * Collects send, edit and share subscriptions so destroy() can stop them together.
     */
    private CompositeSubscription mGlobalSubscription = new CompositeSubscription();

    /**
     * Seeded with one value so each new subscriber to getFakeUpdates or timeline gets an emission
     * at once; the Void payload carries nothing beyond the fact that local state changed.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    /**
     * Each signal on updates rebuilds the whole list of failures from a fresh placeholder snapshot
     * and a copy of the edits, failed placeholders first and then failed edits; switchMap drops
     * the previous build when a new signal arrives. For example, one failed photo group and one
     * failed post edit yield two entries: the first says a photo couldn't be sent, the second that
     * a message couldn't be edited.
     */
    public Observable<List<FailedAction>> getFakeUpdates() {
        return updates
                .switchMap(v -> Observable.merge(
                        Observable.from(fakeSnapshot())
                                .filter(item -> item.status == SendingStatus.FAILED)
                                .map(item -> {

                                    // Photo placeholders are always wrapped in a display group, so
                                    // the group type decides the wording.
                                    boolean isPhoto = item instanceof TimeLineDisplayGroup;

                                    String msg = ctx.getString(R.string.your_smth_couldnt_be_sent,
                                            isPhoto
                                                    ? ctx.getString(R.string.photo).toLowerCase()
                                                    : ctx.getString(R.string.message).toLowerCase());
                                    // item is typed as AbstractTimeLineContentItem, so cancel
                                    // resolves to the placeholder overload, while retry takes
                                    // Object and dispatches on the runtime type.
                                    return new FailedAction(
                                            msg,
                                            () -> retry(item),
                                            () -> cancel(item)
                                    );
                                }),
                        Observable.from(new ArrayList<>(mEditsMap.values()))
                                .filter(edit -> edit.status == SendingStatus.FAILED)
                                .map(edit -> {

                                    boolean isPhoto = edit.isPhoto;
                                    String msg = ctx.getString(R.string.your_smth_couldnt_be_edited,
                                            isPhoto
                                                    ? ctx.getString(R.string.photo).toLowerCase()
                                                    : ctx.getString(R.string.message).toLowerCase());
                                    // Here cancel resolves to the ContentEditAction overload,
                                    // which removes by id.
                                    return new FailedAction(
                                            msg,
                                            () -> retry(edit),
                                            () -> cancel(edit)
                                    );

                                })
                ).toList());
    }

    /**
     * Returns null when no edit is pending for the id.
     */
    public ContentEditAction getContentEdit(String contentId) {
        return mEditsMap.get(contentId);
    }

    /**
     * Blocks the calling thread until the own attendee emits; first() fails if that stream
     * completes empty. The placeholder is added and announced before the request starts, so it
     * shows at once with SENDING status and no id.
     */
    public Subscription createPost(String text, List<Attachment> attachments, List<SocialNetwork> socialNetworks) {
        Attendee me = mReactiveDataFacade.getMyAttendeeUpdates().toBlocking().first();

        TimeLinePost timeLinePost = new TimeLinePost();
        timeLinePost.entry = new TimeLinePostContentEntry();
        timeLinePost.entry.updatedAt = timeLinePost.entry.createdAt = new Date();
        timeLinePost.entry.attrs = new TimeLinePostContentEntry.PostAttrs();
        timeLinePost.entry.attrs.text = text;
        timeLinePost.entry.attachments = attachments;
        timeLinePost.entry.owner = me;
        timeLinePost.entry.hidden = Hidden.shown();
        timeLinePost.fake = true;
        timeLinePost.status = SendingStatus.SENDING;
        addFake(timeLinePost);

        // Tracked for destroy() and also returned so the caller can cancel just this send.
        Subscription subscription = sendPost(timeLinePost, socialNetworks);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    /**
     * Same flow as createPost, but the photo is wrapped in a one-item display group, the shape
     * that timeline() and sendPhoto expect; only the local uri is set here, and sendPhoto uploads
     * the file when attrs.url is null.
     */
    public Subscription createPhoto(String titile, Uri localFile, List<Attachment> attachments,
                                    List<SocialNetwork> socialNetworks) {

        Attendee me = mReactiveDataFacade.getMyAttendeeUpdates().toBlocking().first();


        TimeLinePhoto tlPhoto = new TimeLinePhoto();
        tlPhoto.entry = new TimeLinePhotoContentEntry();
        tlPhoto.entry.updatedAt = tlPhoto.entry.createdAt = new Date();
        tlPhoto.entry.attrs = new TimeLinePhotoContentEntry.PhotoAttrs();
        tlPhoto.entry.attrs.title = titile;
        tlPhoto.entry.attrs.localImageUri = localFile;
        tlPhoto.entry.attachments = attachments;
        tlPhoto.entry.owner = me;
        tlPhoto.entry.hidden = Hidden.shown();
        tlPhoto.fake = true;
        tlPhoto.status = SendingStatus.SENDING;

        TimeLineDisplayGroup group = new TimeLineDisplayGroup();
        group.status = SendingStatus.SENDING;
        group.entry = Arrays.asList(tlPhoto);
        addFake(group);

        Subscription subscription = sendPhoto(group, socialNetworks);
        mGlobalSubscription.add(subscription);
        return subscription;
    }

    /**
     * The server answers with the id at index 0 and the rev at index 1. Success stores both and
     * marks the post SENT but does not signal updates; the placeholder is removed later, when
     * timeline() sees the same id in the server list. Text goes to social networks only after the
     * server has accepted the post.
     */
    private Subscription sendPost(TimeLinePost timeLinePost, List<SocialNetwork> socialNetworks) {

        return mSocialProvider
                .timelineCreatePost(timeLinePost.entry.attrs.text, timeLinePost.entry.attachments)
                .subscribe(result -> {
                            timeLinePost.status = SendingStatus.SENT;
                            timeLinePost.id = result[0];
                            timeLinePost.rev = result[1];

                            if (socialNetworks != null) {
                                for (SocialNetwork sn : socialNetworks) {
                                    sn.requestPostMessage(timeLinePost.entry.attrs.text);
                                }
                            }

                            mKeenHelper.reportMadePost(result[0]);

                        },
                        error -> {
                            // The signal makes timeline() hide the placeholder and
                            // getFakeUpdates() list it for retry.
                            timeLinePost.status = SendingStatus.FAILED;
                            updateTimeline();
                        });
    }

    private Subscription sendPhoto(TimeLineDisplayGroup group, List<SocialNetwork> socialNetworks) {

        TimeLinePhoto timeLinePhoto = group.entry.get(0);

        Uri uri = timeLinePhoto.entry.attrs.localImageUri;
        String url = timeLinePhoto.entry.attrs.url;


        Observable<String> photoUrl;

        Observable<byte[]> byteData = null;

        // A stored url means an earlier upload succeeded, so a retry skips straight to creating
        // the photo.
        if (url != null) {
            photoUrl = Observable.just(url);
        } else {

            // cache() keeps the bytes, so the upload and the later temp file for sharing share a
            // single read.
            byteData = readBytes(uri).cache();

            // The uploaded address is kept in attrs.url; if the create call then fails, a retry
            // finds it and does not upload again.
            photoUrl = byteData.flatMap(bytes ->
                                            AmazonS3Tool.upload(bytes, mOkClient)
                            )
                            .map(URL::toString)
                            .doOnNext(st -> timeLinePhoto.entry.attrs.url = st);
        }

        // Null on the stored-url path; it is only read when social networks are given, and retry
        // always passes null.
        final Observable<byte[]> finalBytes = byteData;

        return photoUrl.flatMap(url1 ->
                mSocialProvider.timelineCreatePhoto(timeLinePhoto.entry.attrs.title, url1, timeLinePhoto.entry.attachments))
                .subscribe(result -> {
                            group.status = SendingStatus.SENT;
                            timeLinePhoto.status = SendingStatus.SENT;
                            timeLinePhoto.id = result[0];
                            timeLinePhoto.rev = result[1];

                            if (socialNetworks != null) {
                                // The temp file is written once and cached, then reused for every
                                // network; each share is tracked on its own and only logs its
                                // outcome.
                                Observable<File> shareObservable = finalBytes
                                        .flatMap(bytes -> RxUtils.saveTempFile(bytes, ctx))
                                        .cache();

                                for (SocialNetwork socialNetwork : socialNetworks) {

                                    mGlobalSubscription.add(
                                            shareObservable.flatMap(file ->
                                                            SocialManagerUtils.sendPhotoObservable(socialNetwork, timeLinePhoto.entry.attrs.title, file)
                                            ).subscribe(i -> Timber.d("Photo send to SN %s", socialNetwork.toString()),
                                                    e -> Timber.e(e, "Photo NOT send to SN %s", socialNetwork.toString()))
                                    );
                                }

                            }


                            mKeenHelper.reportMadePhoto(result[0]);
                        },
                        error -> {
                            // Both group and photo go to FAILED, so timeline() filters the group
                            // out and getFakeUpdates() offers a retry.
                            timeLinePhoto.status = SendingStatus.FAILED;
                            group.status = SendingStatus.FAILED;
                            updateTimeline();
                        });
    }

    /**
     * The action is stored and announced before the request, so getContentEdit returns the new
     * text while it is sending.
     */
    public Subscription edit(String contentId, String contentRev, String text, List<Attachment> attachments, boolean isPhoto) {
        ContentEditAction action = new ContentEditAction(contentId, contentRev,
                SendingStatus.SENDING, text, attachments, isPhoto);
        mEditsMap.put(contentId, action);
        updateTimeline();

        Subscription s = editPostRequest(action);
        mGlobalSubscription.add(s);
        return s;
    }

    private Subscription editPostRequest(ContentEditAction action) {

        // isPhoto picks the endpoint. On success the action takes the server's new rev and stays
        // in the map; timeline() removes it only once a server item's rev compares greater than
        // action.rev.
        return (action.isPhoto
                ? mSocialProvider.timelineEditPhoto(action.id, action.rev, action.text, action.attachments)
                : mSocialProvider.timelineEditPost(action.id, action.rev, action.text, action.attachments))
                .subscribe(result -> {
                            action.status = SendingStatus.SENT;
                            action.rev = result[1];
                        },
                        error -> {
                            action.status = SendingStatus.FAILED;
                            updateTimeline();
                        });
    }

    /**
     * Reads the whole content stream into memory on the io scheduler; the stream is closed even
     * when reading fails, and any failure is rethrown unchecked.
     */
    private Observable<byte[]> readBytes(Uri uri) {

        return RxUtils.async(() -> {

            ContentResolver cr = ctx.getContentResolver();
            try {
                InputStream in = cr.openInputStream(uri);
                try {
                    return Okio.buffer(Okio.source(in))
                            .readByteArray();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Schedulers.io());
    }

    /**
     * Takes Object because getFakeUpdates hands it both placeholders and edits. The status goes
     * back to SENDING and updates signals before resending, so the item leaves the failed list at
     * once; social networks are passed as null, so a retry never shares again. Any other type gets
     * an empty subscription and nothing is sent.
     */
    public Subscription retry(Object item) {
        Subscription subscription;
        if (item instanceof TimeLinePost) {
            TimeLinePost timeLinePost = (TimeLinePost) item;
            timeLinePost.status = SendingStatus.SENDING;
            updateTimeline();
            subscription = sendPost(timeLinePost, null);
            mGlobalSubscription.add(subscription);
        } else if (item instanceof TimeLineDisplayGroup) {
            TimeLineDisplayGroup group = (TimeLineDisplayGroup) item;
            group.status = SendingStatus.SENDING;
            updateTimeline();
            subscription = sendPhoto(group, null);
            mGlobalSubscription.add(subscription);
        } else if (item instanceof ContentEditAction) {
            ContentEditAction contentEditAction = (ContentEditAction) item;
            contentEditAction.status = SendingStatus.SENDING;
            updateTimeline();
            subscription = editPostRequest(contentEditAction);
            mGlobalSubscription.add(subscription);
        } else {
            subscription = Subscriptions.empty();
        }

        return subscription;
    }

    /**
     * Removes the placeholder by equality and announces the change.
     */
    public void cancel(AbstractTimeLineContentItem item) {
        synchronized (mContentMonitor) {
            mFakeContentList.remove(item);
        }
        updateTimeline();
    }

    /**
     * Removes by id, so it drops whatever edit is currently stored for that content.
     */
    public void cancel(ContentEditAction action) {
        mEditsMap.remove(action.id);
        updateTimeline();
    }

    private void addFake(AbstractTimeLineContentItem item) {
        synchronized (mContentMonitor) {
            mFakeContentList.add(item);
        }
        updateTimeline();
    }

    /**
     * Only the emission matters: getFakeUpdates and timeline both recompute from current state on
     * each one.
     */
    private void updateTimeline() {
        updates.onNext(null);
    }

    /**
     * The copy is taken under the lock so callers can iterate while other threads add or remove
     * placeholders.
     */
    private List<AbstractTimeLineContentItem> fakeSnapshot() {
        synchronized (mContentMonitor) {
            return new ArrayList<>(mFakeContentList);
        }
    }

    /**
     * Emits the server timeline with badges refreshed and local placeholders merged in, and while
     * doing so prunes placeholders and edits the server has caught up with.
     */
    public Observable<List<AbstractTimeLineContentItem>> timeline() {

        // The badge stream starts with an empty map so the timeline shows before attendees load;
        // each attendee list becomes an id-to-badge map, and switchMap restarts the timeline
        // stream for every new map. combineLatest with updates re-emits the last server list on
        // each local change. Non-failed placeholders are then emitted ahead of server items and
        // deduplicated by id; a placeholder still sending has no id and gets a fresh Object key,
        // so it is never merged away. For example, a placeholder with a null id plus server items
        // a and b give three entries.
        return Observable.combineLatest(
                        Observable.merge(
                                Observable.just(new HashMap<String, Badge>()),
                                mReactiveDataFacade.getAttendeeAllUpdates()
                                        .doOnNext(loaded -> Timber.d("Attendee all loaded, ", loaded))
                                        .flatMap(attendees -> Observable.from(attendees)
                                                        .toMap(attendee -> attendee.id,
                                                                attendee -> attendee.badge)
                                        )
                        ).switchMap(map -> {

                                    Timber.d("badges map loaded, map size = ", map.size());

                                    // Prefers the badge from the attendee map and falls back to
                                    // the author's own badge when the map has none.
                                    final Func1<Attendee, Badge> getBadgeById = author -> {
                                        Badge badge = map.get(author.id);
                                        return badge == null ? author.badge : badge;
                                    };

                                    // Posts whose text is blank after trimming are dropped, with
                                    // false as the nullSafe fallback; other content passes
                                    // unfiltered.
                                    return mReactiveDataFacade.getTimelineUpdates()
                                            .flatMap(content -> Observable.from(content)
                                                    .filter(s -> s instanceof TimeLinePost
                                                            ? Utils.nullSafe(() -> !TextUtils.isEmpty(((TimeLinePost) s).entry.attrs.text.trim()), false)
                                                            : true)
                                                    .doOnNext(c -> {
                                                        // Badges are swapped in place on the server objects
                                                        // before reconciliation.
                                                        if (c instanceof UserTimelineContent) {
                                                            ((UserTimelineContent) c).replaceBadge(getBadgeById);
                                                        }
                                                    })
                                                    .doOnNext(item -> {
                                                        if (item instanceof TimeLineDisplayGroup) {

                                                            TimeLineDisplayGroup group = ((TimeLineDisplayGroup) item);

                                                            // Placeholder groups hold exactly one photo, as
                                                            // built in createPhoto; one is removed when that
                                                            // photo is SENT and its id appears among this server
                                                            // group's photos.
                                                            Observable.from(fakeSnapshot())
                                                                    .ofType(TimeLineDisplayGroup.class)
                                                                    .filter(t -> {
                                                                        for (TimeLinePhoto p : group.entry) {
                                                                            if (p.id.equals(t.entry.get(0).id) && t.entry.get(0).status == SendingStatus.SENT) {
                                                                                return true;
                                                                            }
                                                                        }
                                                                        return false;

                                                                    })
                                                                    .subscribe(t -> {
                                                                        synchronized (mContentMonitor) {
                                                                            mFakeContentList.remove(t);
                                                                        }
                                                                    });

                                                            // Edits of photos in this group are cleared once the
                                                            // server rev compares greater than the edit's rev.
                                                            Observable.from(group.entry)
                                                                    .filter(item2 -> {

                                                                        ContentEditAction action = mEditsMap.get(item2.id);
                                                                        return action != null
                                                                                && item2.rev.compareTo(action.rev) > 0;
                                                                    })
                                                                    .subscribe(item2 -> {
                                                                        mEditsMap.remove(item2.id);
                                                                    });

                                                        } else if (item instanceof TimeLinePost) {
                                                            TimeLinePost timelinePost = (TimeLinePost) item;

                                                            // Same rule for posts: a SENT placeholder with the
                                                            // same id as this server post is removed.
                                                            Observable.from(fakeSnapshot())
                                                                    .ofType(TimeLinePost.class)
                                                                    .filter(t ->
                                                                            timelinePost.id.equals(t.id) && t.status == SendingStatus.SENT)
                                                                    .subscribe(t -> {
                                                                        synchronized (mContentMonitor) {
                                                                            mFakeContentList.remove(t);
                                                                        }
                                                                        Timber.d("removed pending new post for %s", t.id);
                                                                    });

                                                            // A pending post edit is cleared only when the
                                                            // server rev compares greater than the rev the edit
                                                            // holds.
                                                            ContentEditAction action = mEditsMap.get(timelinePost.id);
                                                            if (action != null && timelinePost.rev.compareTo(action.rev)
                                                                    > 0) {
                                                                mEditsMap.remove(timelinePost.id);
                                                                Timber.d("removed pending edit for %s", timelinePost.id);
                                                            }
                                                        }
                                                    })
                                                    .toList());
                                }
                        )
                        , updates, (c, v) -> c)
                .flatMap(list -> Observable.merge(
                        Observable.from(fakeSnapshot())
                                .filter(s -> s.status != SendingStatus.FAILED)
                        , Observable.from(list)
                )
                        .distinct(c -> c.id != null ? (Object) c.id : new Object())
                        .toList()
                );
    }

    /**
     * After this, CompositeSubscription unsubscribes anything added to it at once, so later sends
     * on this instance are cancelled as soon as they are tracked.
     */
    public void destroy() {
        mGlobalSubscription.unsubscribe();
    }
}
