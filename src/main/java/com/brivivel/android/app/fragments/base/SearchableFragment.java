/*
 * Turns the search widget in the options menu into streams that subclasses can subscribe to. Query
 * changes are lower-cased, with empty text becoming null, and pushed into a BehaviorSubject, so a
 * new subscriber to searchObs immediately receives the latest query. Closing the search emits on
 * mSearchClosedObservable and then resets the query to null.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.brivivel.android.app.widget.SearchWidget;
import com.brivivel.conversionsgoogle.R;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class SearchableFragment extends BaseAppFragment {

    // null means absence of search term
    final BehaviorSubject<String> mQuerySubject;
    public final Observable<String> searchObs;

    final PublishSubject<Void> mSearchClosedSubject;
    public final Observable<Void> mSearchClosedObservable;

    public SearchableFragment() {
        mQuerySubject = BehaviorSubject.create((String) null);
        // Buffering lets slow consumers receive every query instead of failing with a backpressure
        // error.
        searchObs = mQuerySubject.asObservable().onBackpressureBuffer();
        mSearchClosedSubject = PublishSubject.create();
        mSearchClosedObservable = mSearchClosedSubject.asObservable().onBackpressureBuffer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any search item already in the menu is removed before inflating, so the menu never ends
        // up with two search entries.
        if (menu.findItem(R.id.action_search) != null) {
            menu.removeItem(R.id.action_search);
        }
        inflater.inflate(R.menu.search, menu);

        if (getActivity() != null) {
            SearchWidget widget = SearchWidget.from(getActivity(), menu);
            widget.setVisible(isSearchVisible());
            // Each menu rebuild resets the query to null, so subscribers see no search term until
            // the user types again.
            mQuerySubject.onNext((String) null);
            widget.setOnSearchQuerryChangedListener(new SearchWidget.OnSearchQuerryChangedListener() {
                @Override
                public void onSearchQueryChanged(String query) {
                    // For example, Foo becomes foo, and an empty field becomes null.
                    mQuerySubject.onNext(TextUtils.isEmpty(query) ? null : query.toLowerCase());
                }

                @Override
                public void onSearchClosed() {
                    mSearchClosedSubject.onNext((Void) null);
                    mQuerySubject.onNext((String) null);
                }
            });
        } else {
            // Without an activity no widget can be built, so the search item is hidden instead.
            menu.findItem(R.id.action_search).setVisible(false);
        }
    }

    /**
     * Subclasses override this to hide the search widget; the default shows it.
     */
    protected boolean isSearchVisible() {
        return true;
    }
}
