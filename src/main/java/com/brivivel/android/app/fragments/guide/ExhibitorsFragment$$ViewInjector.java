/*
 * Binds and unbinds the exhibitor list view for ExhibitorsFragment. inject runs the parent
 * fragment's injector first and then looks up the required list view by id, and reset clears the
 * parent's views before it clears this one.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector;
import com.brivivel.conversionsgoogle.R;

public class ExhibitorsFragment$$ViewInjector
{
    public static void inject(Finder finder, final ExhibitorsFragment target, Object source)
    {
        AbstractFeatureFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // ButterKnife's findRequiredView fails here if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.listView2 = (ListView)view;
    }

    public static void reset(ExhibitorsFragment target)
    {
        AbstractFeatureFragment$$ViewInjector.reset(target);
        target.listView2 = null;
    }
}
