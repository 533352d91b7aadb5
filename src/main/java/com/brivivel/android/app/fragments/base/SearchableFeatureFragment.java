/*
 * Filters a feature's searchable items by the current search query and keeps the list's scroll
 * position across rebinds and resumes. Once the feature is ready, each distinct query from
 * searchObs is matched on the io scheduler. The result is passed on the main thread to the
 * subclass's bindList, and the saved scroll index and offset are then applied again. The scroll
 * listener installed at that point keeps mSavedIndex and mSavedTop up to date. Separately, queries
 * that have settled and are non-empty are reported to KeenHelper together with featureId.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class SearchableFeatureFragment<Z extends SearchableItem & HasPriority, T extends Feature & HasItems<Z>>
        extends AbstractFeatureFragment<T> {

    /**
     * Adapter position of the first visible row; -1 means nothing has been saved yet, so
     * restoreListPosition leaves the list where it is.
     */
    int mSavedIndex = -1;
    /**
     * Pixel offset of the first visible child's top edge, which is negative when that row is
     * partly scrolled off.
     */
    int mSavedTop = 0;

    @Override
    protected void onFeatureReady(final T feature) {
        // distinctUntilChanged skips filtering and rebinding when the same query arrives twice in
        // a row, such as a repeated null.
        addSubscriptionOnDestroyView(
                searchObs.distinctUntilChanged()
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, List<? extends SearchableItem>>() {
                            @Override
                            public List<? extends SearchableItem> call(String query) {
                                Timber.d("search query = %s", query);
                                // A feature without items yields null here, and the subscriber
                                // turns that into an empty list so bindList always receives a
                                // list.
                                if (feature.getItems() == null) {
                                    return null;
                                } else {
                                    // A null or empty query means no search, so the full item list
                                    // is bound unchanged.
                                    if (TextUtils.isEmpty(query)) {
                                        return feature.getItems();
                                    }

                                    // Matching keeps the feature's item order: for items A, B and
                                    // C where only A and C match, the result is [A, C].
                                    List<SearchableItem> matchedItems = new ArrayList<>();
                                    for (SearchableItem item : feature.getItems()) {

                                        if (Utils.match(query, item)) {
                                            matchedItems.add(item);
                                        }

                                    }

                                    return matchedItems;
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<? extends SearchableItem>>() {
                            @Override
                            public void call(List<? extends SearchableItem> items) {
                                if (items == null) {
                                    items = new ArrayList<>();
                                }
                                // The unchecked cast holds because every element comes from
                                // feature.getItems(), whose elements are Z.
                                bindList((List<Z>) items, feature);
                                // Restoring right after binding keeps the scroll position when the
                                // filtered list replaces the previous one.
                                restoreListPosition();

                                // The listener is replaced on every bind and records the first
                                // visible position and its offset whenever the list reports
                                // scrolling.
                                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                                    }

                                    @Override
                                    public void onScroll(AbsListView view,
                                                         int firstVisibleItem,
                                                         int visibleItemCount,
                                                         int totalItemCount) {
                                        mSavedIndex = listView.getFirstVisiblePosition();
                                        View v = listView.getChildAt(0);
                                        // With no visible child, as in an empty list, the offset
                                        // falls back to 0.
                                        mSavedTop = (v == null) ? 0 : v.getTop();
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable, "error while filtering or binding feature items");
                            }
                        })
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final KeenHelper keenHelper = getBaseActivity().getKeenHelper();

        // Only a query left unchanged for 2 seconds is reported, so typing f, fo and foo quickly
        // reports foo once. Null and empty values are dropped before distinctUntilChanged, so
        // clearing the field and typing foo again is not reported a second time.
        addSubscriptionOnDestroyView(searchObs.debounce(2, TimeUnit.SECONDS)
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                return !TextUtils.isEmpty(s);
                            }
                        }).distinctUntilChanged()
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String query) {
                                Timber.d("feature search report for \"%s\"", query);
                                keenHelper.reportFeatureSearch(query, featureId);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                Timber.e(e, "some error during listening for feature search");
                            }
                        })
        );
    }

    private void restoreListPosition() {
        if (mSavedIndex >= 0) {
            listView.setSelectionFromTop(mSavedIndex, mSavedTop);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreListPosition();
    }

    /**
     * Called on the main thread with the filtered items, never null, for the given feature.
     */
    public abstract void bindList(List<Z> items, T feature);
}
