/*
 * Binds and unbinds the view fields of BaseMainActivity. inject first runs the drawer superclass's
 * injector, then finds the required no-internet view in source and stores it. reset clears the
 * superclass fields and nulls that view.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity$$ViewInjector;
import com.brivivel.conversionsgoogle.R;

public class BaseMainActivity$$ViewInjector {
    public static void inject(Finder finder, final com.brivivel.android.app.activities.BaseMainActivity target, Object source) {
        BaseNavigationDrawerActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.no_internet_connection, "field 'mNoInternetConnectionView'");
        target.noInternetConnectionView = view;
    }

    public static void reset(BaseMainActivity target) {
        BaseNavigationDrawerActivity$$ViewInjector.reset(target);
        target.noInternetConnectionView = null;
    }
}
