/*
 * Lists all of the app's features in one list under a header. onViewCreated subscribes twice to
 * the application config from mHoustonProvider: one subscription styles the header from the
 * config's appearance, and the other maps the config through buildFeatureList and passes the
 * result to showFeatureList. buildFeatureList accepts a null feature list, sorts by priority and
 * appends a buy-tickets entry when ticket selling is enabled. A click opens the ticket page or
 * switches to the feature's fragment, and the hosting activity is expected to be a GuideActivity.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.FeaturesGuideListAdapter;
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
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GuideDashboardListFragment extends BaseAppFragment implements Injectable {
    // bound in GuideDashboardListFragment$$ViewInjector
    ListView listView;
    HeaderView headerView;

    @Inject HoustonProvider mHoustonProvider;
    @Inject KeenHelper mKeenHelper;

    public static GuideDashboardListFragment newInstance() {
        return new GuideDashboardListFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_dashboard_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both subscriptions go through addSubscriptionOnDestroyView, because their callbacks
        // write to the views bound to this view.
        addSubscriptionOnDestroyView(
                mHoustonProvider.getApplicationConfig().subscribe(this::applyAppearance));

        addSubscriptionOnDestroyView(
                mHoustonProvider
                        .getApplicationConfig()
                        .map(this::buildFeatureList)
                        .subscribe(this::showFeatureList));
    }

    final void applyAppearance(AppStageConfig config) {
        try {
            // A failed cast of config.data, or anything setApperence throws, is caught here and
            // hides the header instead of reaching the subscriber.
            headerView.setApperence(((AppConfigDetails)config.data).appearance);
            headerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            headerView.setVisibility(View.GONE);
        }
    }

    final ArrayList buildFeatureList(AppStageConfig config) {
        List<Feature> featureList;

        // A null features list gives an empty list, so with ticket selling enabled the page shows
        // only the buy-tickets entry.
        if (config.data.features != null) {
            featureList = new ArrayList<>(config.data.features);
        } else {
            featureList = new ArrayList<>();
        }

        Collections.sort(featureList, new DataUtils.PriorityComparator());

        // The extra slot in the capacity leaves room for the buy-tickets entry.
        List<Feature> filteredList = new ArrayList<>(featureList.size()+1);
        filteredList.addAll(featureList);

        //add "buy tickets" feature at the end
        final AppConfigDetails data = (AppConfigDetails) config.data;
        if (Utils.nullSafe(() -> isSellTicketsEnabled(data), false)) {
            filteredList.add(new BuyTicketsFeature(data.ticketing.eventId, getActivity()));
        }

        // The list is always an ArrayList, so this cast holds. The raw type lets it flow through
        // map into showFeatureList.
        return (ArrayList) filteredList;
    }

    static Boolean isSellTicketsEnabled(AppConfigDetails config) {
        return config.ticketing.settingsSellTickets;
    }

    final void showFeatureList(ArrayList filteredList) {
        FeaturesGuideListAdapter adapter = new FeaturesGuideListAdapter(getBaseActivity());
        // This unchecked cast holds because buildFeatureList only ever adds Feature objects.
        adapter.swap((List<Feature>) filteredList);
        listView.setAdapter(adapter);
    }

    protected void featureClick(int position) {
        // There is no paging here, so the position indexes the full sorted list, including any
        // buy-tickets entry at the end.
        Feature feature = (Feature) listView.getAdapter().getItem(position);

        if (feature instanceof BuyTicketsFeature) {
            Utils.openEventbriteBuyTicketsPage(getActivity(), ((BuyTicketsFeature) feature).mEventbriteEventId);
        } else {
            BaseFragment f;
            try {
                f = LeftMenuFragment.getFeatureFragment(mKeenHelper, feature, getBaseActivity());

                // The chosen fragment must already have arguments, because the flag is written
                // into its existing Bundle.
                Bundle arguments = f.getArguments();
                arguments.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                f.setArguments(arguments);
                getBaseActivity().switchContent(f);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns off the action bar's home button each time this dashboard becomes visible.
        getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public GuideActivity getBaseActivity() {
        // Narrows the return type for callers such as featureClick. A host that is not a
        // GuideActivity causes a ClassCastException here.
        return (GuideActivity) super.getBaseActivity();
    }
}
