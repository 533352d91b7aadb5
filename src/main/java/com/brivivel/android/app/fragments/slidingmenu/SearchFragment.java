/*
 * Search screen that turns typed queries into a merged list of results and opens a detail fragment
 * when a result is clicked. Queries arrive on an inherited observable, and each one either clears
 * the list or runs a SearchEngine search. A separate debounced branch of the same stream reports
 * settled queries to analytics. Every subscription is registered for disposal on destroy. The
 * options menu expands the search view at once, and a closed-search event either returns a guide
 * activity to its start fragment or finishes the host.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import com.commonsware.cwac.merge.MergeAdapter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SearchFragment extends SearchableFragment implements Injectable {

    ListView listView;
    TextView emptyTextView;

    @Inject @BriefcaseEventId
    String mBriefcaseEventId;

    @Inject ReactiveDataFacade mReactiveDataFacade;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // take(1) acts on only the first close event and then unsubscribes.
        addSubscriptionOnDestroy(
                mSearchClosedObservable
                        .take(1)
                        .subscribe(closed -> {
                            if (getBaseActivity() instanceof GuideActivity) {
                                ((GuideActivity) getBaseActivity()).onStartFragmentClick();
                            } else {
                                getBaseActivity().finish();
                            }
                        })
        );

        // The empty text shows whenever the adapter is null or empty, which includes the null
        // emitted for a blank query.
        listView.setEmptyView(emptyTextView);

        final SearchEngine engine = new SearchEngine(getBaseActivity(), mReactiveDataFacade, mBriefcaseEventId);
        engine.setOnSearchableObjectClickListener((id, userInputFilter) -> handleObjectClick(id, userInputFilter, getBaseActivity()));

        // switchMap drops the pending search when a newer query arrives, so an older, slower
        // result cannot replace the list after a later one.
        Observable<MergeAdapter> filterObservable = searchObs
                .switchMap(filter -> {
                    if (TextUtils.isEmpty(filter)) {
                        return Observable.just((MergeAdapter) null);
                    } else {
                        return engine.search(filter.toLowerCase());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        addSubscriptionOnDestroy(filterObservable.subscribe(listView::setAdapter, e -> Utils.userError(getActivity(), e, getString(R.string.error), "Fail")));

        // SEARCH ANALYTICS
        final KeenHelper keenHelper = getBaseActivity().getKeenHelper();
        // Reports only queries that are non-empty, left unchanged for two seconds and different
        // from the last report: typing kit then kite within two seconds sends just kite, and
        // clearing the field then typing kite again sends nothing, since the blank query is
        // filtered out before the distinct check.
        addSubscriptionOnDestroy(searchObs.debounce(2, TimeUnit.SECONDS)
                .filter(filter -> !TextUtils.isEmpty(filter))
                .distinctUntilChanged()
                .subscribe(filter -> {
                    Timber.d("app search report for \"%s\"", filter);
                    keenHelper.reportAppSearch(filter);
                }, e -> {
                    Timber.e(e, "some error during listening for app search");
                }));
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        SearchAutoComplete theTextArea = (SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);

        // Hides the guide tab bar while the search field has focus and shows it again when focus
        // leaves; the null check skips this once the fragment has no activity.
        theTextArea.setOnFocusChangeListener((view, hasFocus) -> {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity == null) {
                return;
            }
            if (hasFocus) {
                if (getActivity() instanceof GuideActivity) {
                    ((GuideActivity) getActivity()).hideGuideTabBar();
                }
            } else {
                if (getActivity() instanceof GuideActivity) {
                    ((GuideActivity) getActivity()).showGuideTabBar();
                }
            }
        });

        // Expanding the item opens the search field without a tap.
        MenuItemCompat.expandActionView(item);
    }

    /**
     * When no detail fragment is returned for the id, the click does nothing.
     */
    private static void handleObjectClick(String id, Object sourceObject, BaseActivity activity) {
        BaseAppFragment target = Utils.getItemDetailsFragment(id, sourceObject);
        if (target != null) activity.switchContent(target);
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.search);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The home button is disabled only for a launch from the guide; other launches leave the
        // action bar unchanged.
        if (!isLaunchedFromGuide()) {
            return;
        }
        getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
    }

}
