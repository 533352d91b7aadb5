/*
 * Keeps the user's briefcases as a JSON array in SharedPreferences, caches them in memory and
 * keeps them in step with a server through SocialProvider. Local writes go through saveLocal,
 * which persists at once and then uploads in the background. sync pulls server changes since the
 * highest known rev, merges them with the local list by id and timestamp, and re-uploads entries
 * still lacking a rev. Every access to the cached list is synchronized on the instance, including
 * inside Rx callbacks that may run on other threads.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Singleton
public class BriefcaseHelper {
    private static final String LOCAL_BRIEFCASES_KEY = "local_briefcases";

    @ForApplication
    @Inject SharedPreferences mSharedPreferences;
    @Inject ObjectMapper mMapper;
    @Inject SocialProvider mSocialProvider;

    /**
     * Null until the first load; each loadFromStorage replaces it with a new list, so lists
     * returned earlier stop tracking later changes.
     */
    private List<Briefcase> inMemoryCopy;

    /**
     * Returns source order followed by unmatched dest items; on an id match the higher timestamp
     * wins, and ties keep the source item. Example: source [A t5, B], dest [A t3, C] gives [A t5,
     * B, C]. Removing from dest_copy mid-loop works only because the loop breaks right after.
     */
    private static List<Briefcase> merge(List<Briefcase> source, List<Briefcase> dest) {
        final List<Briefcase> result = new ArrayList<>();
        final List<Briefcase> dest_copy = new ArrayList<>(dest);
        for (Briefcase item : source) {
            final String id = item.id;
            for (final Briefcase itemInDest : dest_copy) {
                if (itemInDest.id.equals(id)) {
                    final Briefcase newest = item.timestamp >= itemInDest.timestamp ? item : itemInDest;
                    dest_copy.remove(itemInDest);
                    item = newest;
                    break;
                }
            }
            result.add(item);
        }
        result.addAll(dest_copy);
        return result;
    }

    /**
     * Reloads first so a change written elsewhere is not overwritten, then puts the briefcase at
     * the end, replacing any entry with the same id. Upload failures are dropped, so an entry
     * without a rev waits for sync to upload it.
     */
    public synchronized void saveLocal(final Briefcase briefcase) {
        loadFromStorage();
        int toReplace = -1;

        for (int i = 0; i < inMemoryCopy.size(); i++) {
            if (inMemoryCopy.get(i).id.equals(briefcase.id)) {
                toReplace = i;
                break;
            }
        }
        if (toReplace != -1) {
            inMemoryCopy.remove(toReplace);
        }
        inMemoryCopy.add(briefcase);
        saveToStorage();
        mSocialProvider.briefcaseSave(briefcase)
                .timeout(10L, TimeUnit.SECONDS)
                .retry(2L)
                .subscribe(i -> {
                    // Element 1 of the response is the new rev, as sync also reads it; matching on
                    // the timestamp too keeps a newer local edit with the same id from taking the
                    // older edit's rev.
                    synchronized (this) {
                        briefcase.rev = i[1];
                        for (final Briefcase stored : getBriefcases()) {
                            if (stored.id.equals(briefcase.id) && stored.timestamp == briefcase.timestamp) {
                                stored.rev = i[1];
                            }
                        }
                        saveToStorage();
                    }
                }, err -> {
                });
    }

    /**
     * Emits the merged list even if the upload of rev-less entries fails.
     */
    public Observable<List<Briefcase>> sync() {
        final List<Briefcase> storedBriefcases = loadFromStorage();
        String lastRev = null;
        if (storedBriefcases != null && storedBriefcases.size() != 0) {
            // Null revs rank lowest, so lastRev stays null only when no entry has a rev; non-null
            // revs compare as strings.
            final Briefcase lastRevBriefcase = Collections.max(storedBriefcases, (lhs, rhs) -> lhs.rev == null
                    ? (rhs.rev == null ? 0 : -1)
                    : (rhs.rev == null ? 1 : lhs.rev.compareTo(rhs.rev)));
            lastRev = lastRevBriefcase.rev;
        }
        return syncAllBriefcases(lastRev)
                .toList()
                .map(i -> merge(i, storedBriefcases))
                .flatMap(list -> {
                    final List<Briefcase> unsyncedBriefcases = new ArrayList<>();
                    synchronized (this) {
                        this.inMemoryCopy = list;
                        saveToStorage();
                        for (Briefcase b : list) {
                            boolean shouldAdd = TextUtils.isEmpty(b.rev);
                            if (shouldAdd) {
                                unsyncedBriefcases.add(b);
                            }
                        }
                    }
                    // Uploads run inside one SocialProvider transaction, and the stored list is
                    // saved again only after it succeeds.
                    return unsyncedBriefcases.isEmpty() ? Observable.just(list) : mSocialProvider
                            .inTransaction(
                                    Observable.from(unsyncedBriefcases)
                                            .flatMap(b -> mSocialProvider.briefcaseSave(b).doOnNext(sp -> {
                                                // The server may assign a new id, so both id and rev
                                                // are copied back into the list's own objects.
                                                String id = sp[0];
                                                String rev = sp[1];
                                                b.id = id;
                                                b.rev = rev;
                                            }))
                                            .last()
                            )
                            .map($ -> list)
                            .doOnNext(l -> {
                                synchronized (this) {
                                    this.inMemoryCopy = l;
                                    saveToStorage();
                                }
                            })
                            .onErrorReturn(e -> {
                                // Entries still lacking a rev stay that way and are retried on the
                                // next sync.
                                Timber.e(e, "Can not save briefcase on server");
                                return list;
                            });
                });
    }

    public Observable<List<Briefcase>> getBriefcaseObservable() {
        // Emits the stored list once on the io scheduler, then reloads on every change to the key;
        // emptyIfNull maps null to an empty list.
        return Observable.merge(
                Observable.defer(() -> Observable.just(loadFromStorage())).subscribeOn(Schedulers.io()),
                RxUtils.getSharedPrefUpdateObservable(mSharedPreferences, LOCAL_BRIEFCASES_KEY)
                        .observeOn(Schedulers.io())
                        .map(b -> loadFromStorage())
        ).map(RxUtils.emptyIfNull());
    }

    /**
     * Pulls briefcases from local preferences
     */
    public synchronized List<Briefcase> loadFromStorage() {
        try {
            // A missing key reads as "[]", so a fresh install yields an empty list; any parse
            // failure is rethrown unchecked.
            final String json = mSharedPreferences.getString(LOCAL_BRIEFCASES_KEY, "[]");
            inMemoryCopy = mMapper.readValue(json, mMapper.getTypeFactory().constructCollectionType(ArrayList.class, Briefcase.class));
            Utils.filterNotNull(inMemoryCopy);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }

        return inMemoryCopy;
    }

    /**
     * Lazily loads once; later calls return the cache without rereading storage.
     */
    public synchronized List<Briefcase> getBriefcases() {
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }

        return inMemoryCopy;
    }

    public synchronized <T extends Briefcase> List<T> getBriefcasesByType(Class<T> type) {
        final List<T> result = new ArrayList<>();
        for (Briefcase briefcase : getBriefcases()) {
            if (type.isInstance(briefcase)) {
                // The unchecked cast is backed by the isInstance test above.
                result.add((T) briefcase);
            }
        }
        return result;
    }

    /**
     * fn runs while the lock is held.
     */
    public synchronized <T extends Briefcase> void forEach(Class<T> type, Action1<T> fn) {
        for (Briefcase briefcase : getBriefcases()) {
            if (type.isInstance(briefcase)) {
                fn.call((T) briefcase);
            }
        }
    }

    /**
     * Persists the in-memory briefcases to local storage
     */
    private synchronized void saveToStorage() {
        try {
            // written as a list of Briefcase, so that each item keeps its "type" for loadFromStorage
            final String briefcases = mMapper.writerFor(mMapper.getTypeFactory()
                    .constructCollectionType(ArrayList.class, Briefcase.class)).writeValueAsString(inMemoryCopy);
            // apply writes asynchronously, and the key change drives the reload in
            // getBriefcaseObservable.
            mSharedPreferences.edit().putString(LOCAL_BRIEFCASES_KEY, briefcases).apply();
        } catch (JsonProcessingException e) {
            Timber.e(e, "problem saving local briefcases");
            throw new RuntimeException(e);
        }
    }

    /**
     * Only FollowBriefcase entries whose targetId matches and that are not hidden count.
     */
    public synchronized boolean isBookmarked(final Bookmarkable target) {
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }
        for (final Briefcase brief : inMemoryCopy) {
            if (brief instanceof FollowBriefcase) {
                final FollowBriefcase followBriefcase = (FollowBriefcase) brief;
                if (target.getId().equals(followBriefcase.attrs.targetId) && !brief.hidden.status) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearNotification(final Notification notification) {
        // Clearing is recorded as a briefcase, so it persists and syncs like any other.
        saveLocal(new NotificationClearBriefcase(notification.getEvent(), notification.getId()));
    }

    /**
     * Returns whether or not the given session exists on the schedule.
     */
    public synchronized boolean isInMySchedule(final Session event) {
        // Hidden ScheduleBriefcase entries do not count as scheduled.
        if (inMemoryCopy == null) {
            inMemoryCopy = loadFromStorage();
        }
        for (final Briefcase brief : inMemoryCopy) {
            if (brief instanceof ScheduleBriefcase) {
                final ScheduleBriefcase scheduleBriefcase = (ScheduleBriefcase) brief;
                if (event.getId().equals(scheduleBriefcase.attrs.session) && !brief.hidden.status) {
                    return true;
                }
            }
        }
        return false;
    }

    private Observable<Briefcase> syncAllBriefcases(String lastRev) {
        // Passes briefcaseSync as the page loader starting at lastRev, with each item's rev as the
        // cursor, and drops null items from each page.
        return RxUtils.loadAllfromLastRev(lastRev, sinceRev -> mSocialProvider.briefcaseSync(sinceRev).map(r -> Utils.filterNotNull(r.items)), s -> s.rev);
    }
}
