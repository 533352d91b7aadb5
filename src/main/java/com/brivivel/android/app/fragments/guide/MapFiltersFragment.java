/*
 * Shows a checkable list of a map feature's groups and hands the checked ids on to a map screen.
 * onViewCreated reads the application config, groups the feature's places by group and builds the
 * rows: an "all" row first, the named groups sorted by name, then an "uncategorized" row last,
 * each starting checked if its id is in selectedTracks. Tapping a row flips its flag, and check()
 * keeps the "all" row in line with the others. The done action in the options menu collects every
 * checked id and switches to a map feature fragment built with them.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.MapGroupsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapFiltersFragment extends BaseAppFragment {

    /**
     * Filled from the fragment arguments by MapFiltersFragmentBuilder.injectArguments;
     * selectedTracks holds the ids that start checked, including the special ids "id_all" and
     * "id_uncategorized".
     */
    String featureId;
    ArrayList<String> selectedTracks = new ArrayList<>();

    ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the done action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // toBlocking().first() waits on the calling thread until the config observable emits its
        // first value.
        final MapFeature mapFeature = (MapFeature) getBaseActivity()
                .getHoustonProvider().getApplicationConfig().toBlocking().first()
                .data.getFeatureById(featureId);

        // With no feature or no groups no adapter is set, and onOptionsItemSelected handles that
        // by returning early.
        if (mapFeature == null || mapFeature.groups.size() == 0) return;

        // The builder stores whatever list it is given, so a null list can arrive here and is
        // replaced by an empty one.
        if (selectedTracks == null)
            selectedTracks = new ArrayList<>();

        // Each place joins every group whose id equals its group id; groups with no places never
        // become keys and so get no row, and places with no matching group add nothing.
        final Map<Group, List<Place>> groupedItems = new HashMap<>();
        for (Place place : mapFeature.places) {
            for (Group group : mapFeature.groups) {
                if (group.id.equals(place.getGroupId())) {
                    if (groupedItems.get(group) == null)
                        groupedItems.put(group, new ArrayList<>());

                    groupedItems.get(group).add(place);
                }
            }
        }

        List<Group> groups = new ArrayList<>(groupedItems.keySet());

        // Sorting happens before the two special rows are added, so "all" stays at index 0, which
        // check() relies on, and "uncategorized" stays last.
        Collections.sort(groups, Utils.compareBy(group -> group.name));
        final Group groupAll = Group.all(getActivity());
        final Group groupUncategorized = Group.uncategorized(getActivity());
        // Every row reads its checked state from the saved selection here.
        for (Group group : groups) {
            group.isChecked = selectedTracks.contains(group.id);
        }
        groupAll.isChecked = selectedTracks.contains("id_all");
        groupUncategorized.isChecked = selectedTracks.contains("id_uncategorized");
        groups.add(0, groupAll);
        groups.add(groupUncategorized);

        final MapGroupsAdapter adapter = new MapGroupsAdapter(getActivity());
        adapter.swap(groups);
        adapter.setOnItemClickListener(item -> onGroupClick(item));

        mListView.setAdapter(adapter);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.groups);
    }

    public void onGroupClick(Group group) {
        group.isChecked = !group.isChecked;
        check(group);
    }

    // Keeps the "all" item (always first) in sync with the other items
    private void check(Group currentGroup) {
        final MapGroupsAdapter adapter = (MapGroupsAdapter) mListView.getAdapter();
        final List<Group> groups = adapter.getItems();
        if (currentGroup.id.equals("id_all")) {
            // Starting at 1 skips the "all" row itself; every other row, uncategorized included,
            // takes its new state.
            for (int i = 1; i < groups.size(); i++) {
                groups.get(i).isChecked = currentGroup.isChecked;
            }
        } else {
            int checkedCount = 0;
            for (int i = 1; i < groups.size(); i++) {
                if (groups.get(i).isChecked)
                    checkedCount++;
            }
            // Example: with three named groups the list holds five rows, so "all" is checked only
            // when all four rows after it are checked.
            groups.get(0).isChecked = checkedCount >= groups.size() - 1;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is the id onOptionsItemSelected tests for.
        final MenuItem checkItem = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.done));
        checkItem.setIcon(R.drawable.ic_action_check);
        checkItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            final MapGroupsAdapter adapter = (MapGroupsAdapter)mListView.getAdapter();
            if (adapter == null) return true;
            final List<Group> groupList = adapter.getItems();
            final ArrayList<String> selectedGroupsList = new ArrayList<>();
            // Checked special rows add their ids too, so "id_uncategorized" reaches the map's
            // place filter.
            for (Group group : groupList) {
                if (group.isChecked) selectedGroupsList.add(group.id);
            }

            BaseAppActivity baseActivity = getBaseActivity();
            closeFragment();
            baseActivity.switchContent(new MapFeatureFragmentBuilder(featureId, null).selectedGroups(selectedGroupsList).build());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
