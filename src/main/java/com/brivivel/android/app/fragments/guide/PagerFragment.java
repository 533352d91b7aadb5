/*
 * Shows one feature's items as ViewPager pages, with the feature id, title and search switch
 * carried in the fragment arguments. After the view is created, loadFeature subscribes to the
 * application config from mHoustonProvider and looks the feature up by id. A missing feature
 * switches to the timeline, and an empty one shows an error state. Otherwise the items are sorted
 * by priority and a PagerAdapter is installed. Once for page 0 after loading, and again on each
 * page selection, the shown BaseQueryFragment is told its query was selected, together with the
 * feature id.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.adapters.pager.PagerAdapter;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.PagerNavigator;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.ProgressLayout.State;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;

import javax.inject.Inject;

import rx.android.app.AppObservable;

/**
 * Z must also implement HasPriority so that loadFeature can order the items with
 * DataUtils.PriorityComparator.
 */
public class PagerFragment <Z extends PagenableItem & HasPriority, T extends PagenableFeature<Z>> extends SearchableFragment implements Injectable {

    private static final String PARAM_FEATURE_ID    = "PagerFragment.PARAM_FEATURE_ID";
    private static final String PARAM_FEATURE_TITLE = "PagerFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_DISABLE_SEARCH = "PagerFragment.PARAM_DISABLE_SEARCH";

    /**
     * These views are bound from R.layout.pager and set back to null by the view binder's reset.
     */
    protected ViewPager viewPager;
    protected ProgressLayout progressLayout;
    protected PagerNavigator pagerNavigator;

    @Inject
    protected HoustonProvider mHoustonProvider;

    public static <Z extends PagenableItem, T extends PagenableFeature<Z>> PagerFragment<Z, T> newInstance(final Feature feature) {
        return newInstance(feature, false);
    }

    /**
     * Only the feature's id and name are stored, so each view creation reads the feature again
     * from the config. disableSearch is read back by isSearchVisible.
     */
    public static <Z extends PagenableItem, T extends PagenableFeature<Z>> PagerFragment<Z, T> newInstance(final Feature feature, boolean disableSearch) {
        final Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_ID, feature.id);
        args.putString(PARAM_FEATURE_TITLE, feature.name);
        args.putBoolean(PARAM_DISABLE_SEARCH, disableSearch);
        final PagerFragment fragment = new PagerFragment<>();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pager;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerNavigator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                final PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
                // The adapter stays null until loadFeature installs one, so page selections made
                // before loading are ignored.
                if (adapter != null) {
                    final BaseQueryFragment fragment = (BaseQueryFragment) adapter.getItem(position);
                    fragment.onQuerySelected(getBaseActivity().getKeenHelper(), getArguments().getString(PARAM_FEATURE_ID));
                }
            }
        });
        loadFeature();
    }

    @Override
    protected boolean isSearchVisible() {
        // Search is visible by default, because a missing PARAM_DISABLE_SEARCH reads as false.
        return !getArguments().getBoolean(PARAM_DISABLE_SEARCH);
    }

    protected void loadFeature() {
        // The subscription ends with the view. bindFragment delivers on the main thread and only
        // while the fragment is added.
        addSubscriptionOnDestroyView(
                AppObservable.bindFragment(this, mHoustonProvider.getApplicationConfig())
                        .subscribe(config -> {
                            // The feature found by id is cast to T without a type check.
                            final T feature = (T) config.data.getFeatureById(getArguments().getString(PARAM_FEATURE_ID));
                            if (feature == null) {
                                // When no feature has this id, the timeline replaces this screen.
                                getBaseActivity().switchContent(new TimeLineFragment(), Source.FRAGMENT, true, false);
                            } else {
                                final PagerAdapter<Z> adapter = new PagerAdapter<>(getActivity(), getChildFragmentManager(), feature);
                                if (feature.getItems() == null || feature.getItems().isEmpty()) {
                                    progressLayout.switchState(State.ERROR, getString(R.string.empty));
                                    return;
                                }
                                // The sort reorders the feature's own list in place. The adapter
                                // reads that same feature, so page i shows the i-th item by
                                // priority.
                                Collections.sort(feature.getItems(), new DataUtils.PriorityComparator());
                                viewPager.setAdapter(adapter);
                                // Setting the adapter shows page 0 without calling onPageSelected,
                                // so the first page is reported here directly.
                                final BaseQueryFragment fragment = (BaseQueryFragment) adapter.getItem(0);
                                fragment.onQuerySelected(getBaseActivity().getKeenHelper(), getArguments().getString(PARAM_FEATURE_ID));
                            }
                        }));
    }

    @Override
    public String getTitle(Context context) {
        // The title comes from the arguments, so it is available before the config loads.
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }
}
