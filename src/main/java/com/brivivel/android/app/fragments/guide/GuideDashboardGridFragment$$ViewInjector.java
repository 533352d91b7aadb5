/*
 * Connects a GuideDashboardGridFragment to its inflated layout. inject looks up the grid, stores
 * it in the fragment and routes each item click to the fragment's onItemClick with only the
 * position. reset clears the stored reference.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

/**
 * Binds the views and the item click listener of GuideDashboardGridFragment.
 */
public class GuideDashboardGridFragment$$ViewInjector {
    public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment target, Object source) {
        View view;
        // findRequiredView reports the given field and method description if the layout has no
        // grid_view, so a missing view surfaces at bind time instead of as a later null.
        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView' and method 'onItemClick'");
        target.gridView = (GridView) view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(
                    AdapterView<?> parent,
                    View itemView,
                    int position,
                    long id) {
                // The parent, item view and row id are dropped; the fragment looks the item up in
                // the adapter by position.
                target.onItemClick(
                        position
                );
            }
        });
    }

    public static void reset(com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment target) {
        // Called when the view goes away, so the fragment keeps no reference to a detached grid.
        target.gridView = null;
    }
}
