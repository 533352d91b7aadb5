/*
 * Builds the guide dashboard from the application config that HoustonProvider emits. Two
 * subscriptions to that config are kept while the view exists. One styles the header from the
 * config's appearance. The other sorts the config's features by priority, adds a ticket-buying
 * feature when ticket selling is on, and shows the result as pages in a view pager with a dot
 * indicator. The injected provider and the views set by the view injector are read in
 * onViewCreated, so they must be in place by then.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.pager.PagerDashboardAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conversionsgoogle.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GuideDashboardFragment extends BaseAppFragment  implements Injectable {

    @Inject
    HoustonProvider mHoustonProvider;

    ViewPager viewPager;
    HeaderView headerView;
    CirclePageIndicator pagerIndicator;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_dashboard;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        addSubscriptionOnDestroyView(
                mHoustonProvider
                        .getApplicationConfig()
                        .subscribe((appStageConfig) -> {
                            // Any exception while reading the appearance, such as data that is not
                            // AppConfigDetails or a null field, falls back to the header's
                            // placeholder.
                            try {
                                headerView.setApperence(((AppConfigDetails) appStageConfig.data).appearance);
                                headerView.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                headerView.showPlaceholder();
                            }
                        })
        );

        addSubscriptionOnDestroyView(
                mHoustonProvider
                        .getApplicationConfig()
                        .map((appConfig) -> {
                            List features;
                            // The features are copied first, so sorting never reorders the
                            // config's own list.
                            if (appConfig.data.features != null) {
                                features = new ArrayList<>(appConfig.data.features);
                            } else {
                                features = new ArrayList<>();
                            }
                            Collections.sort(features, new DataUtils.PriorityComparator());
                            final AppConfigDetails data = ((AppConfigDetails) appConfig.data);
                            final ArrayList dashboardFeatures = new ArrayList<>(features.size() + 1);
                            dashboardFeatures.addAll(features);

                            final boolean sellTickets = Utils.nullSafe((() -> data.ticketing.settingsSellTickets), false);
                            // The tickets page always goes after every sorted feature, only when
                            // selling is on, and uses the ticketing event id.
                            if (sellTickets) {
                                dashboardFeatures.add(new BuyTicketsFeature(data.ticketing.eventId, getActivity()));
                            }

                            return dashboardFeatures;
                        })
                        .subscribe((features) -> {
                            PagerDashboardAdapter adapter = new PagerDashboardAdapter(getChildFragmentManager(), features);
                            viewPager.setAdapter(adapter);

                            // One page needs no dots; with more pages the indicator is attached to
                            // the pager and then styled.
                            if (viewPager.getAdapter().getCount() == 1) {
                                pagerIndicator.setVisibility(View.GONE);
                            } else {
                                pagerIndicator.setVisibility(View.VISIBLE);
                                pagerIndicator.setViewPager(viewPager);
                                // The radius is in pixels, so 3dp is scaled by screen density, for
                                // example 3 × 2.0 = 6px on a density 2.0 screen.
                                final float ret = getResources().getDisplayMetrics().density;
                                // The background is transparent, and the dot for the current page
                                // is a darker grey than the dots for the other pages.
                                pagerIndicator.setBackgroundColor(0x00000000);
                                pagerIndicator.setRadius(3f * ret);
                                pagerIndicator.setFillColor(0xFF_8C_8C_8C);
                                pagerIndicator.setPageColor(0xFF_CC_CC_CC);
                                pagerIndicator.setStrokeWidth(0);
                            }
                        })
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action bar home button is disabled each time the dashboard starts.
        getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public GuideActivity getBaseActivity() {
        return (GuideActivity) super.getBaseActivity();
    }
}
