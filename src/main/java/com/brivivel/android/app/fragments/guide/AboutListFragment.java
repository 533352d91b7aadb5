/*
 * Sorts the sections given to bindList with the priority comparator and shows them through an
 * AboutAdapter. A row click first reports the section through the base activity's KeenHelper, then
 * switches the activity's content to a details screen for that section.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.utils.DataUtils;

import java.util.Collections;
import java.util.List;

/**
 * Lists the sections of an about feature in priority order. A row opens that section's details.
 */
public class AboutListFragment extends SearchableFeatureFragment<AboutSection, AboutFeature> {

    @Override
    public void bindList(List<AboutSection> items, AboutFeature feature) {
        // The list is sorted in place, so the caller's list is reordered as well.
        Collections.sort(items, new DataUtils.PriorityComparator<AboutSection>());
        final AboutAdapter adapter = new AboutAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this::onSectionClick);
        bindAdapter(adapter);
    }

    private void onSectionClick(AboutSection section) {
        // The feature's title comes from the arguments under the base class's title key; the
        // section supplies its own title and content.
        getBaseActivity().getKeenHelper().reportObjectDetails(featureId, section.type, section.id);
        getBaseActivity().switchContent(AboutDetailsFragment.newInstance(
                getArguments().getString("AbstractFeatureFragment.PARAM_TITLE"), section.title, section.content));
    }
}
