/*
 * Persists values per string key as JSON in SharedPreferences, keeps a parsed in-memory copy, and
 * exposes them as RxJava observables. addItem registers, for each key, how to compute a new value,
 * its Jackson type and which preferences hold it; every other method looks the key up in that
 * registry. update runs the key's Updatable on the current cached value, saves each result on the
 * writeHandler thread, and drops results older than the key's latest request. getUpdatesFor emits
 * the cached value, or runs an update when none is readable, and re-reads the value whenever the
 * key's preference changes. The memory copy is reused only while the stored string still equals
 * the string it came from.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.util.async.Async;

import timber.log.Timber;

public class ReactivePersistanceEngine {

    /**
     * Default preferences, used for every key registered with appScope false; getPrefs chooses
     * between this instance and the ForApplication one.
     */
    @Inject
    protected SharedPreferences mSharedPreferences;
    @ForApplication
    @Inject
    protected SharedPreferences mApplicationSharedPreferences;
    @Inject
    protected ObjectMapper mMapper;
    @Inject
    protected Handler writeHandler;

    /**
     * Parsed values by key. This map is read and written together with mLastSharedPrefValues,
     * always under a lock on this map, so a value and the JSON string it matches stay in step.
     */
    private final Map<String, Object> mMemoryCache = new HashMap<>();

    /**
     * Registry filled by addItem; a later addItem for the same key replaces the earlier entry. Any
     * method given a key missing from here throws NullPointerException when it reads the entry.
     */
    private Map<String, ReactivePersistanceEngine.PersistableItem> mPersistableItemMap = new HashMap<>();
    /**
     * Latest request time per key; update writes it on the calling thread and saveResult reads it
     * on the writeHandler thread.
     */
    private Map<String, Long> mRequestTimes = new ConcurrentHashMap<>();
    /**
     * The JSON string each memory-cache entry was read from or written as; getCached compares it
     * with the stored string to decide whether the memory value is current.
     */
    private Map<String, String> mLastSharedPrefValues = new HashMap<>();

    /**
     * Same as passing appScope false: the key is stored in the default preferences.
     */
    public <T, A> void addItem(String key, ReactivePersistanceEngine.Updatable<T, A> method, JavaType type) {
        mPersistableItemMap.put(key, new ReactivePersistanceEngine.PersistableItem(method, type));
    }

    public <T, A> void addItem(String key, ReactivePersistanceEngine.Updatable<T, A> method, JavaType type, boolean appScope) {
        mPersistableItemMap.put(key, new ReactivePersistanceEngine.PersistableItem(method, type, appScope));
    }

    /**
     * Only the cached value reaches the Func1; arg is dropped.
     */
    static Observable callFunc1(Func1 func, Object cached, Object arg) {
        return (Observable) func.call(cached);
    }

    /**
     * The Func1 receives the cached value, or null when nothing readable is stored, and returns
     * the observable of new values.
     */
    public <T> void addItem(String key, Func1<T, Observable<T>> method, JavaType type) {
        mPersistableItemMap.put(key,
                new ReactivePersistanceEngine.PersistableItem(ReactivePersistanceEngine$$Lambda$1.create(method), type));
    }

    static Observable callFunc0(Func0 func, Object cached, Object arg) {
        return (Observable) func.call();
    }

    /**
     * The Func0 computes the new value without seeing either the cached value or the update
     * argument.
     */
    public void addItem(String key, Func0<Observable<? extends Object>> method, JavaType type) {
        mPersistableItemMap.put(key,
                new ReactivePersistanceEngine.PersistableItem(ReactivePersistanceEngine$$Lambda$2.create(method), type));
    }

    public Observable getUpdatesFor(String key) {

        // nothing cached yet: fall back to a fresh update
        Observable updateOnError = getCached(key)
                .onErrorResumeNext(ReactivePersistanceEngine$$Lambda$3.create(this, key))
                .onErrorResumeNext(Observable.empty());

        // Watches the key in whichever preferences getPrefs picks, and moves its emissions onto
        // the computation scheduler.
        Observable updateObservable = RxUtils.getSharedPrefUpdateObservable(getPrefs(key), key).observeOn(Schedulers.computation());

        // concatMap handles changes one at a time and in order, so asynchronous re-reads for
        // successive changes cannot interleave.
        Observable updateOnPrefChanged =
                updateObservable.concatMap(ReactivePersistanceEngine$$Lambda$4.create(this, key));

        // replay(1).refCount() shares one upstream subscription among all current subscribers and
        // gives a late subscriber the last value. When every subscriber has left, the upstream is
        // dropped, and the next subscriber starts it again.
        return Observable.merge(updateOnError, updateOnPrefChanged)
                .replay(1).refCount();
    }

    /**
     * The error itself is ignored: any failure to read the cached value, whether it is missing or
     * unparsable, leads to a new update.
     */
    final Observable updateOnError(String key, Throwable error) {
        return update(key);
    }

    /**
     * If the value cannot be read after a change, for example because the new string fails to
     * parse, the change emits nothing instead of ending the stream.
     */
    final Observable cachedAfterUpdate(String key, String prefs) {
        return getCached(key).onErrorResumeNext(Observable.empty());
    }


    public Observable update(String key) {
        return update(key, null);
    }

    /**
     * Starts the work at once rather than on subscription; cache() lets a caller that subscribes
     * later still receive the new values.
     */
    public Observable update(String key, Object obj) {
        final long requestTime = System.currentTimeMillis();
        // Recording the time before the work starts lets saveResult discard this request's results
        // if a later update call for the key overwrites this entry.
        mRequestTimes.put(key, requestTime);
        ReactivePersistanceEngine.Updatable method = mPersistableItemMap.get(key).method;

        // cache() lets the internal subscription and the caller share a single run of the
        // Updatable instead of running it twice.
        Observable sourceObservable = getCached(key)
                .onErrorReturn(ReactivePersistanceEngine$$Lambda$5.getInstance())
                .flatMap(ReactivePersistanceEngine$$Lambda$6.create(method, obj))
                .observeOn(AndroidSchedulers.handlerThread(writeHandler))
                .doOnNext(ReactivePersistanceEngine$$Lambda$7.create(this, key, requestTime))
                .observeOn(Schedulers.computation())
                .cache();

        // the internal subscription is dropped once the returned observable is unsubscribed
        return sourceObservable.lift(RxUtils.doOnUnsubscribe(ReactivePersistanceEngine$$Lambda$9.create(sourceObservable.subscribe(ReactivePersistanceEngine$$Lambda$8.getInstance(), new Action1<Throwable>() {
            // Errors are logged here for the internal subscription only; the caller still receives
            // them through the cached observable.
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable, "error happened for key %s", key);
            }
        }))));
    }

    /**
     * Used with onErrorReturn, so a failed read of the cached value continues as a null value
     * instead of an error.
     */
    static Object ignoreError(Throwable error) {
        return null;
    }

    /**
     * The argument comes before the cached value here but after it in Updatable.update.
     */
    static Observable updateWith(ReactivePersistanceEngine.Updatable updatable, Object arg, Object cached) {
        return updatable.update(cached, arg);
    }

    /**
     * Example: update is called at time 1000 and again at 1005 for the same key. When the first
     * result arrives, the map holds 1005, so that result is logged as outdated and dropped. Two
     * calls in the same millisecond share a time, and both results are saved.
     */
    final void saveResult(String key, long requestTime, Object newValue) {
        Long lastRequestTime = mRequestTimes.get(key);
        // only the latest request for a key may store its result
        if (lastRequestTime.equals(requestTime)) {
            try {
                // Writing with the key's registered type keeps the stored JSON readable by
                // readCached, which parses it back with that same type.
                String data = mMapper.writerFor(mPersistableItemMap.get(key).type).writeValueAsString(newValue);
                // Recording the new string before writing preferences lets any later getCached
                // that finds this string return newValue from memory without parsing it again.
                synchronized (mMemoryCache) {
                    mMemoryCache.put(key, newValue);
                    mLastSharedPrefValues.put(key, data);
                }
                // commit() is synchronous and returns false when the write fails, so a failed
                // write is logged.
                if (!getPrefs(key).edit().putString(key, data).commit()) {
                    Timber.d("changes did'n commited for %s", key);
                }
            } catch (JsonProcessingException e) {
                // When serialization fails, nothing is stored, neither in memory nor in
                // preferences.
                Timber.e(e, "can not save updated result %s for key %s", newValue, key);
            }
        } else {
            Timber.d("result received, but request is outdated. key=%s", key);
        }
    }

    static void ignoreResult(Object result) {}

    static void unsubscribe(Subscription subscription) {
        subscription.unsubscribe();
    }

    /**
     * The literal string null, which is how the mapper writes a null value, emits null. A missing
     * key emits an error, and a string equal to the one last read or written returns the memory
     * copy. Any other string is parsed on the io scheduler.
     */
    private Observable<Object> getCached(String key) {
        String shardPrefValue = getPrefs(key).contains(key) ? getPrefs(key).getString(key, null) : null;
        if ("null".equals(shardPrefValue)) {
            return Observable.just((Object) null);
        } else if (shardPrefValue == null) {
            return Observable.error(new RuntimeException("nothing was saved yet"));
        } else {
            // Same lock as the writers, so the string comparison and the memory read see one
            // consistent pair.
            synchronized (mMemoryCache) {
                if (shardPrefValue.equals(mLastSharedPrefValues.get(key))) {
                    return Observable.just(mMemoryCache.get(key));
                }
            }
            // Async.start begins parsing right away, not on subscription, and passes the result or
            // the error to every subscriber.
            return Async.start(ReactivePersistanceEngine$$Lambda$10.create(this, shardPrefValue, key), Schedulers.io());
        }
    }

    /**
     * Parses json with the key's type, then records both the result and the string it came from
     * before returning the result.
     */
    final Object readCached(String json, String key) {
        try {
            Object result = mMapper.readValue(json, mPersistableItemMap.get(key).type);
            synchronized (mMemoryCache) {
                mMemoryCache.put(key, result);
                mLastSharedPrefValues.put(key, json);
            }
            return result;
        } catch (Exception e) {
            Log.e("Persistance", "error happend", e);
            // drop the unreadable value so it is not parsed again
            getPrefs(key).edit().remove(key).apply();
            // The wrapped error fails getCached's observable; getUpdatesFor then runs a fresh
            // update, while update carries on with null as the cached value.
            throw new RuntimeException(e);
        }
    }

    /**
     * Keys registered with appScope true live in the ForApplication preferences, and all others in
     * the default ones.
     */
    public SharedPreferences getPrefs(String key) {
        return mPersistableItemMap.get(key).appScope ? mApplicationSharedPreferences : mSharedPreferences;
    }

    /**
     * Computes the new value for a key from its cached value (null when nothing is stored) and
     * the argument given to update.
     */
    public interface Updatable<T, A> {
        /**
         * update saves every item the returned observable emits as the key's new value.
         */
        Observable update(T cached, A arg);
    }

    /**
     * What addItem registers for a key: its update, the JSON type of its value, and whether it is
     * kept in the ForApplication preferences.
     */
    static class PersistableItem {
        final Updatable method;
        /**
         * Used both to write values in saveResult and to read them back in readCached, so it must
         * describe every value the Updatable emits.
         */
        final JavaType type;
        final boolean appScope;

        PersistableItem(Updatable method, JavaType type) {
            this(method, type, false);
        }

        PersistableItem(Updatable method, JavaType type, boolean appScope) {
            this.method = method;
            this.type = type;
            this.appScope = appScope;
        }
    }
}
