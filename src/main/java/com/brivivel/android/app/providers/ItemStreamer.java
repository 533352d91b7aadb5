package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * A list of items read page by page through a cursor call: each page is asked for with the id of
 * the last item of the previous page (null for the first page). Loaded items are merged into the
 * list held so far, replacing items with the same id.
 */
public class ItemStreamer<I extends Identifiable, T extends Streamable<I>> {

    public interface CursorObservableFunc<I, T> {
        Observable<T> call(String cursor);
    }

    public interface TransformFunc<I> {
        Observable call(Observable observable);
    }

    /**
     * key: the item after which loading starts (null: from the first page); the loaded items take
     * the place of those that followed it. start: loading stops at the page that holds this item.
     * limit: loading stops once this many items are loaded (-1: no limit; 0: one page).
     */
    public static class LoadAction {
        public final String key;
        public final String start;
        public final int limit;

        public LoadAction(String key, String start, int limit) {
            this.key = key;
            this.start = start;
            this.limit = limit;
        }
    }

    private final CursorObservableFunc<I, T> mCursorFunc;
    private final TransformFunc<I> mTransformFunc;
    private final SharedPreferences mPreferences;
    private final ObjectMapper mMapper;
    private final String mCacheId;
    private final Class<I> mClass;

    private final BehaviorSubject<List<I>> mItems = BehaviorSubject.create();
    private boolean mStarted;

    public ItemStreamer(CursorObservableFunc<I, T> cursorFunc, TransformFunc<I> transformFunc,
                        SharedPreferences preferences, ObjectMapper mapper, String cacheId, Class<I> clazz) {
        mCursorFunc = cursorFunc;
        mTransformFunc = transformFunc;
        mPreferences = preferences;
        mMapper = mapper;
        mCacheId = cacheId;
        mClass = clazz;
    }

    /**
     * The update for ReactivePersistanceEngine: the cached list and a LoadAction give the new list.
     */
    public ReactivePersistanceEngine.Updatable<List<I>, LoadAction> getUpdatable() {
        return this::load;
    }

    /**
     * The list held by this streamer: the cached one if any, then each new list. The first
     * subscription loads the first page of pageSize items.
     */
    public Observable<List<I>> getStream(int pageSize) {
        return Observable.defer(() -> {
            synchronized (this) {
                if (!mStarted) {
                    mStarted = true;
                    List<I> cached = readCache();
                    if (cached != null) {
                        mItems.onNext(cached);
                    }
                    updateFromTo(null, null, pageSize);
                }
            }
            return mItems.asObservable();
        });
    }

    public void updateFromTo(String key, String start, int limit) {
        load(mItems.getValue(), new LoadAction(key, start, limit))
                .subscribe(list -> {
                    mItems.onNext(list);
                    saveCache(list);
                }, e -> Timber.e(e, "can not load stream items"));
    }

    private Observable<List<I>> load(List<I> cached, LoadAction action) {
        final LoadAction load = action != null ? action : new LoadAction(null, null, 0);
        return loadPages(load.key, load, new ArrayList<>())
                .map(loaded -> merge(cached, load, loaded));
    }

    private Observable<List<I>> loadPages(String cursor, LoadAction action, List<I> loaded) {
        return mCursorFunc.call(cursor)
                .flatMap(page -> ((Observable<I>) mTransformFunc.call(Observable.from(itemsOf(page)))).toList())
                .flatMap(items -> {
                    Set<String> loadedIds = idsOf(loaded);
                    boolean progressed = false;
                    boolean reachedStart = false;
                    String next = cursor;
                    for (I item : items) {
                        if (loadedIds.add(item.getId())) {
                            loaded.add(item);
                            progressed = true;
                        }
                        reachedStart |= item.getId().equals(action.start);
                        next = item.getId();
                    }
                    if (!progressed || reachedStart || (action.limit >= 0 && loaded.size() >= action.limit)) {
                        return Observable.just(loaded);
                    }
                    return loadPages(next, action, loaded);
                });
    }

    private List<I> itemsOf(T page) {
        return page != null && page.getItems() != null ? page.getItems() : new ArrayList<>();
    }

    private List<I> merge(List<I> cached, LoadAction action, List<I> loaded) {
        Set<String> loadedIds = idsOf(loaded);
        List<I> result = new ArrayList<>();
        int at = action.key == null ? 0 : -1;
        if (cached != null) {
            for (I item : cached) {
                if (!loadedIds.contains(item.getId())) {
                    result.add(item);
                }
                if (at < 0 && item.getId().equals(action.key)) {
                    at = result.size();
                }
            }
        }
        result.addAll(at < 0 ? result.size() : at, loaded);
        return result;
    }

    private Set<String> idsOf(List<I> items) {
        Set<String> ids = new HashSet<>();
        for (I item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private List<I> readCache() {
        if (mCacheId == null) {
            return null;
        }
        try {
            String json = mPreferences.getString(mCacheId, null);
            return json == null ? null
                    : mMapper.readValue(json, mMapper.getTypeFactory().constructCollectionType(ArrayList.class, mClass));
        } catch (Exception e) {
            Timber.e(e, "can not read cached stream %s", mCacheId);
            return null;
        }
    }

    private void saveCache(List<I> items) {
        if (mCacheId != null) {
            try {
                mPreferences.edit().putString(mCacheId, mMapper.writeValueAsString(items)).apply();
            } catch (Exception e) {
                Timber.e(e, "can not save stream %s", mCacheId);
            }
        }
    }
}
