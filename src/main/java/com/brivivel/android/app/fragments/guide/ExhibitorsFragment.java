/*
 * Shows a feature's exhibitors in a list, and picks the adapter from how DataUtils.sortExhibitors
 * groups them. A single group keyed "MANUAL" gives one flat ExhibitorsAdapter. Any other grouping
 * gives a MergeAdapter that holds a title view and then an adapter for each group. A null or empty
 * list gives an empty adapter. Every adapter sends taps to onItemClick, which reports the item and
 * opens its details screen.
 */
package com.brivivel.android.app.fragments.guide;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorsFragment extends SearchableFeatureFragment<Exhibitor, ExhibitorsFeature> {

    protected ListView listView2;

    @Override
    protected int getLayoutResource() {
        return R.layout.list;
    }

    @Override
    public void bindList(List<Exhibitor> list, ExhibitorsFeature feature) {
        final int defaultIcon = FeaturesUtils.getIconResource(getActivity(), feature);

        if (list != null && !list.isEmpty()) {
            final DataUtils.SortedData<Exhibitor> sortedData = DataUtils.sortExhibitors(getActivity(), list, feature);

            final BaseAdapter adapter;
            // Example: groups ["MANUAL"] give a flat list with no titles, while groups ["A", "B"]
            // give title A, A's exhibitors, title B, then B's exhibitors.
            if (sortedData.groups.size() == 1 && sortedData.groups.get(0).equals("MANUAL")) {
                adapter = new ExhibitorsAdapter(getActivity(),
                        sortedData.data.get(sortedData.groups.get(0)),
                        mHelperRepository,
                        mBriefcaseEventId,
                        defaultIcon);
                ((ExhibitorsAdapter) adapter).setOnItemClickListener((item) -> onItemClick(item));
            } else {
                // Top padding is set to zero only in the grouped case; left, right and bottom
                // padding are kept as they were.
                listView2.setPadding(listView2.getPaddingLeft(), 0,
                        listView2.getPaddingRight(), listView2.getPaddingBottom());
                final MergeAdapter mergeAdapter = new MergeAdapter();
                for (String group : sortedData.groups) {
                    // Titles are added with enabled set to false, so the merged list treats them
                    // as headers rather than items.
                    mergeAdapter.addView(Utils.generateTitle(getActivity(), group), false);

                    ExhibitorsAdapter _adapter = new ExhibitorsAdapter(getActivity(),
                            sortedData.data.get(group),
                            mHelperRepository,
                            mBriefcaseEventId,
                            defaultIcon);
                    _adapter.setOnItemClickListener((item) -> onItemClick(item));
                    mergeAdapter.addAdapter(_adapter);
                }
                adapter = mergeAdapter;
            }
            bindAdapter(adapter);
        } else {
            // An empty adapter is still bound, so the list gets an adapter even when there is no
            // data.
            final ExhibitorsAdapter adapter = new ExhibitorsAdapter(getActivity(),
                    new ArrayList<Exhibitor>(),
                    mHelperRepository,
                    mBriefcaseEventId,
                    defaultIcon);
            adapter.setOnItemClickListener((item) -> onItemClick(item));
            bindAdapter(adapter);
        }
    }

    private void onItemClick(Exhibitor listItem) {
        // Reports the opened item under this feature's id, then switches to the details fragment
        // with the title argument and the exhibitor id.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, listItem.type, listItem.id);
        getBaseActivity().switchContent(ExhibitorDetailsFragment
                .newInstance(getArguments().getString("AbstractFeatureFragment.PARAM_TITLE"), listItem.id));
    }
}
