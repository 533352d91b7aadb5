/*
 * Shows one page of the app's feature tiles in a grid. newInstance stores the index of the first
 * tile in the arguments. Once the view exists, onViewCreated subscribes to the application config
 * from mHoustonProvider, and every emitted config rebuilds the page in showFeatures: the features
 * are sorted by priority, a buy-tickets tile is appended when ticket selling is enabled, and at
 * most nine tiles from the stored index go into a FeaturesGridAdapter. A click either opens the
 * ticket page or switches to the feature's fragment, flagged as launched from the guide.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.brivivel.android.app.adapters.FeaturesGridAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GuideDashboardGridFragment extends BaseAppFragment implements Injectable {

    private final static String PARAM_START_FROM = "GuideDashboardGridFragment.PARAM_START_FROM";
    @Inject HoustonProvider mHoustonProvider;
    @Inject KeenHelper mKeenHelper;

    // bound in GuideDashboardGridFragment$$ViewInjector
    GridView gridView;

    public static GuideDashboardGridFragment newInstance(int startFeatureIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt(PARAM_START_FROM, startFeatureIndex);

        GuideDashboardGridFragment fragment = new GuideDashboardGridFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_dashboard_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Observable<AppStageConfig> appConfigObservable =
                mHoustonProvider.getApplicationConfig();

        addSubscriptionOnDestroyView(
                appConfigObservable
                        .subscribe(this::showFeatures));
    }

    final void showFeatures(AppStageConfig config) {
        Bundle args = getArguments();
        // Relies on the arguments set by newInstance; for a stored 9, this page starts at the
        // tenth tile.
        int startFeatureIndex = args.getInt(PARAM_START_FROM);

        // The config's list is copied before sorting, so the config object itself is not
        // reordered.
        List<Feature> featureList = new ArrayList<>(config.data.features);
        Collections.sort(featureList, new DataUtils.PriorityComparator());

        List<Feature> filteredList = new ArrayList<>(featureList.size()+1);
        filteredList.addAll(featureList);

        //add "buy tickets" feature at the end
        final AppConfigDetails data = (AppConfigDetails) config.data;
        // isSellTicketsEnabled dereferences data.ticketing directly, so it is wrapped in
        // Utils.nullSafe with false as the fallback.
        if (Utils.nullSafe(() -> isSellTicketsEnabled(data), false)) {
            filteredList.add(new BuyTicketsFeature(data.ticketing.eventId, getActivity()));
        }

        // at most 9 features per page
        int endFeatureIndex = Math.min(filteredList.size(), startFeatureIndex + 9);

        // For 11 tiles and a start of 9, the end is min(11, 18) = 11, and the page holds tiles 9
        // and 10. The start must not exceed the list size, or subList throws
        // IndexOutOfBoundsException.
        filteredList = filteredList.subList(startFeatureIndex, endFeatureIndex);

        FeaturesGridAdapter adapter = new FeaturesGridAdapter(getBaseActivity());
        adapter.swap(filteredList);
        gridView.setAdapter(adapter);
    }

    static Boolean isSellTicketsEnabled(AppConfigDetails config) {
        return config.ticketing.settingsSellTickets;
    }

    public void onItemClick(int position) {
        // The position indexes the adapter filled in showFeatures, so it counts from the start of
        // this page, not from the start of the full list.
        Feature feature = (Feature) gridView.getAdapter().getItem(position);
        if (feature instanceof BuyTicketsFeature) {
            Utils.openEventbriteBuyTicketsPage(getActivity(), ((BuyTicketsFeature) feature).mEventbriteEventId);
        } else {
            BaseFragment f;
            try {
                f = LeftMenuFragment.getFeatureFragment(mKeenHelper, feature, getBaseActivity());

                Bundle arguments = f.getArguments();
                // Writes into the Bundle that getArguments returns, so the feature fragment must
                // already carry arguments; setArguments then stores that same Bundle back.
                arguments.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                f.setArguments(arguments);

                getBaseActivity().switchContent(f);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        }
    }

}
