/*
 * Shows a feature's map and list as two pages of a non-swipeable pager. Two buttons switch between
 * the pages, and their background colours follow the selected page. The filter menu item opens a
 * filters screen for the same feature and groups. The title shows a result count while groups are
 * selected and the given title otherwise. MapFeatureFragment$$ViewInjector.inject fills the view
 * fields and MapFeatureFragmentBuilder.injectArguments fills the argument fields. onViewCreated
 * dereferences the views and the adapter reads the argument fields, so both must be filled before
 * then.
 */
package com.brivivel.android.app.fragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapListFragmentBuilder;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.NonSwipeableViewPager;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;

public class MapFeatureFragment extends BaseAppFragment {

    View bottomNavigationContainer;

    NonSwipeableViewPager pager;

    TextView mapButton;

    /**
     * Only shown in the title while selectedGroups is non-null, and set through setCount.
     */
    private int count;

    TextView listButton;

    ProgressLayout progressLayout;

    String mapFeatureId;

    String title;

    ArrayList<String> selectedGroups;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true);
        // setCount repeats this call so the title can pick up a new count.
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The darker shade 0xFF474747 marks the active button, and page 0 (the map) starts
        // selected.
        listButton.setBackgroundColor(0xFF616161);
        mapButton.setBackgroundColor(0xFF474747);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any position other than 0 is treated as the list, which is enough because the
                // adapter has exactly two pages.
                if (i == 0) {
                    mapButton.setBackgroundColor(0xFF474747);
                    listButton.setBackgroundColor(0xFF616161);
                } else {
                    listButton.setBackgroundColor(0xFF474747);
                    mapButton.setBackgroundColor(0xFF616161);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Both pages receive the current mapFeatureId and selectedGroups when the pager
                // asks for the fragment, not when the adapter is created.
                return position == 0 ? MapFragmentBuilder.newMapFragment(mapFeatureId, selectedGroups) :
                        MapListFragmentBuilder.newMapListFragment(mapFeatureId, selectedGroups);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filter, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_filter).setVisible(true);
        // The icon shows whether a group filter is currently applied.
        menu.findItem(R.id.menu_filter).setIcon(selectedGroups == null ? R.drawable.ic_action_filter : R.drawable.ic_filter_settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter: {
                BaseAppActivity activity = getBaseActivity();
                // When a filter is already active, this filtered fragment is closed before the
                // filters screen opens.
                if (selectedGroups != null) {
                    closeFragment();
                }
                // The filters screen is seeded with the current id and groups, so existing
                // selections can be edited.
                activity.switchContent(new MapFiltersFragmentBuilder(mapFeatureId, selectedGroups).build());
                break;
            }
            default:
                break;
        }
        // The call always falls through to super, and super's result is returned for the filter
        // item as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle(Context context) {
        if (selectedGroups != null) {
            // For example, a count of 0 gives the no_results string, and a count of 5 gives
            // results_d formatted with 5.
            return count == 0 ? context.getString(R.string.no_results) : context.getString(R.string.results_d, count);
        } else {
            // If the title field is still null, the "title" argument is read instead, through
            // Utils.nullSafe.
            return title != null ? title : Utils.nullSafe(() -> getArguments().getString("title"));
        }
    }

    protected void showMapPage() {
        pager.setCurrentItem(0);
    }

    protected void showListPage() {
        pager.setCurrentItem(1);
    }

    /**
     * The new count appears in the title only while selectedGroups is non-null.
     */
    public void setCount(int count) {
        this.count = count;
        getBaseActivity().setupTitle(this);
    }

}
