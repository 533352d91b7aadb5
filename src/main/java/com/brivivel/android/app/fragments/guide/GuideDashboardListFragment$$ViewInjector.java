/*
 * Connects a GuideDashboardListFragment to its inflated layout. inject stores the header and the
 * list in the fragment and routes each list item click to featureClick with only the position.
 * reset clears both references.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conversionsgoogle.R;

/**
 * Binds the views and the item click listener of GuideDashboardListFragment.
 */
public class GuideDashboardListFragment$$ViewInjector {
    public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.GuideDashboardListFragment target, Object source) {
        View view;
        // A missing header_view stops binding here with the given field description, before the
        // list is looked up.
        target.headerView = (HeaderView) finder.findRequiredView(source,
                R.id.header_view, "field 'mHeaderView'");

        // The description names both the field and the click method, because this single view
        // supplies both.
        view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'featureClick'");
        target.listView = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(
            AdapterView<?> parent,
            View itemView,
            int position,
            long id) {
                // Only the position is forwarded; featureClick reads the feature back from the
                // list's adapter.
                target.featureClick(
                        position
                );
            }
        });
    }

    public static void reset(com.brivivel.android.app.fragments.guide.GuideDashboardListFragment target) {
        // Both references are cleared, so the fragment holds no views after its view is gone.
        target.headerView = null;
        target.listView = null;
    }
}
