/*
 * Builds the sponsor list for a feature and opens a sponsor's details when a row is tapped.
 * bindList picks one of three adapters: an empty sponsor adapter when there is no data, a single
 * flat adapter when sorting yields only the MANUAL group, or a merged adapter with a title row
 * before each group. Every sponsor adapter routes clicks to onSponsorClick, which reports the view
 * and switches to the details fragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.widget.BaseAdapter;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SponsorsFragment extends SearchableFeatureFragment<Sponsor, SponsorsFeature> {

    @Override
    public void bindList(List<Sponsor> data, SponsorsFeature feature) {
        // The feature's icon is passed to each sponsor adapter as the placeholder image.
        int placeholder = FeaturesUtils.getIconResource(getBaseActivity(), feature);
        final BaseAdapter adapter;
        // Null or empty data still binds a sponsor adapter, over a new empty list.
        if (data == null || data.isEmpty()) {
            final SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(getActivity(), new ArrayList<Sponsor>(), mHelperRepository, mBriefcaseEventId, placeholder);
            sponsorsAdapter.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener<Sponsor>() {
                @Override
                public void onItemClick(final Sponsor sponsor) {
                    onSponsorClick(sponsor);
                }
            });
            adapter = sponsorsAdapter;
        } else {
            final DataUtils.SortedData<Sponsor> sponsors = DataUtils.sortSponsors(getActivity(), data, feature);

            final int groupsSize = sponsors.groups.size();
            // A single MANUAL group is shown without a section title. Example: groups [MANUAL]
            // give a flat list of that group's sponsors, while groups [Gold, Silver] go to the
            // merged branch.
            if (groupsSize == 1 && sponsors.groups.get(0).equals("MANUAL")) {
                final SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(getActivity(), sponsors.data.get(sponsors.groups.get(0)), mHelperRepository, mBriefcaseEventId, placeholder);
                sponsorsAdapter.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener<Sponsor>() {
                    @Override
                    public void onItemClick(final Sponsor sponsor) {
                        onSponsorClick(sponsor);
                    }
                });
                adapter = sponsorsAdapter;
            } else {
                // Top padding is cleared so the first section title sits at the top edge of the
                // list.
                listView.setPadding(listView.getPaddingLeft(), 0, listView.getPaddingRight(), listView.getPaddingBottom());
                final MergeAdapter mergeAdapter = new MergeAdapter();
                for (final String group : sponsors.groups) {
                    // Each title row is added as a non-enabled view, so it cannot be tapped; the
                    // group's sponsors follow it, in the order of the groups list.
                    mergeAdapter.addView(Utils.generateTitle(getActivity(), group), false);
                    final SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(getActivity(), sponsors.data.get(group), mHelperRepository, mBriefcaseEventId, placeholder);
                    sponsorsAdapter.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener<Sponsor>() {
                        @Override
                        public void onItemClick(final Sponsor sponsor) {
                            onSponsorClick(sponsor);
                        }
                    });
                    mergeAdapter.addAdapter(sponsorsAdapter);
                }
                adapter = mergeAdapter;
            }
        }
        bindAdapter(adapter);
    }

    private void onSponsorClick(final Sponsor sponsor) {
        getBaseActivity().getKeenHelper().reportObjectDetails(
                featureId,
                sponsor.type,
                sponsor.id
        );
        // Only the id is passed, not the sponsor itself, so the details fragment must find the
        // sponsor in the application config and leaves its pager and header unset otherwise.
        getBaseActivity().switchContent(
                SponsorDetailsFragment.newInstance(
                        getArguments().getString("AbstractFeatureFragment.PARAM_TITLE"),
                        sponsor.id
                )
        );
    }

}
