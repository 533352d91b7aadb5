/*
 * Shows a feature's speakers in a list and picks the adapter from how the speakers were grouped.
 * bindList builds either one speakers adapter or a merge adapter of titled sections, then passes
 * it to bindAdapter from the searchable base class. Every speakers adapter sends clicks to
 * onSpeakerClick, which reports the detail view and opens the speaker's detail screen. The grouped
 * branch reads mListView, so the view injector must have bound the list before bindList runs.
 */
package com.brivivel.android.app.fragments.guide;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brivivel.android.app.adapters.StableMergeAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpeakersFragment extends SearchableFeatureFragment<Speaker, SpeakersFeature> {

    protected ListView mListView;

    @Override
    protected int getLayoutResource() {
        return R.layout.list;
    }

    @Override
    public void bindList(final List<Speaker> items, final SpeakersFeature feature) {
        // The feature's icon is the placeholder for every speakers adapter built below.
        final int placeholderId = FeaturesUtils.getIconResource(getBaseActivity(), feature);

        BaseAdapter adapter;

        // Null or empty input still binds an adapter, one with an empty list, so bindAdapter is
        // reached on every path.
        if (null == items || items.isEmpty()) {
            final SpeakersAdapter speakersAdapter = new SpeakersAdapter(getActivity(), new ArrayList<Speaker>(),
                    mHelperRepository, mBriefcaseEventId, placeholderId);
            speakersAdapter.setOnItemClickListener(o -> onSpeakerClick(o));
            adapter = speakersAdapter;
        } else {
            final DataUtils.SortedData<Speaker> sortedData = DataUtils.sortSpeakers(getActivity(), items, feature);
            // A single group named "MANUAL" means no sections. For example, groups ["MANUAL"] give
            // a plain adapter over that group's speakers with no title row. Any other grouping,
            // even a single group "A", takes the sectioned path.
            if (sortedData.groups.size() == 1 && sortedData.groups.get(0).equals("MANUAL")) {
                final SpeakersAdapter speakersAdapter = new SpeakersAdapter(getActivity(), sortedData.data.get(sortedData.groups.get(0)),
                        mHelperRepository, mBriefcaseEventId, placeholderId);
                speakersAdapter.setOnItemClickListener(o -> onSpeakerClick(o));
                adapter = speakersAdapter;
            } else {
                // Only the top padding is cleared; left, right and bottom keep their current
                // values.
                int padding = mListView.getPaddingLeft();

                mListView.setPadding(padding, 0, mListView.getPaddingRight(), mListView.getPaddingBottom());
                final MergeAdapter mergeAdapter = new StableMergeAdapter();
                for (final String title : sortedData.groups) {
                    // The title row is added as not enabled, so headers can't be clicked. Each
                    // header is followed by its group's adapter, in the order of
                    // sortedData.groups.
                    mergeAdapter.addView(Utils.generateTitle(getActivity(), title), false);

                    final SpeakersAdapter speakersAdapter = new SpeakersAdapter(getActivity(), sortedData.data.get(title),
                            mHelperRepository, mBriefcaseEventId, placeholderId);
                    speakersAdapter.setOnItemClickListener(o -> onSpeakerClick(o));
                    mergeAdapter.addAdapter(speakersAdapter);
                }
                adapter = mergeAdapter;
            }
        }

        bindAdapter(adapter);
    }

    private void onSpeakerClick(final Speaker item) {
        // Reports the viewed object with the feature id and the item's type and id before
        // navigating.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, item.type, item.id);
        // The detail title comes from this fragment's arguments, so arguments must be set.
        getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(
                getArguments().getString("AbstractFeatureFragment.PARAM_TITLE"), item.id));
    }
}
