/*
 * Binds GuideActivity's view fields. inject finds each required view by id in source and assigns
 * it to its field: the four guide tabs, the bottom tab bar, the no-internet banner and the
 * toolbar. reset nulls the same seven fields.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class GuideActivity$$ViewInjector {
    public static void inject(Finder finder, final com.brivivel.android.app.activities.GuideActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guide_root_home, "field 'mGuideRootHome'");
        target.rootHomeView = view;
        view = finder.findRequiredView(source, R.id.guide_root_bookmarks, "field 'mGuideRootBookmarks'");
        target.rootBookmarksView = view;
        view = finder.findRequiredView(source, R.id.guide_root_notes, "field 'mGuideRootNotes'");
        target.rootNotesView = view;
        view = finder.findRequiredView(source, R.id.guide_root_search, "field 'mGuideRootSearch'");
        target.rootSearchView = view;
        view = finder.findRequiredView(source, R.id.bottom_tab_bar, "field 'mBottomTabBar'");
        target.bottomTabBar = view;
        view = finder.findRequiredView(source, R.id.no_internet_connection, "field 'mNoInternetConnectionView'");
        target.noInternetConnectionView = view;
        view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'toolbar'");
        // Only the toolbar needs a cast, because its field is typed Toolbar rather than View.
        target.toolbar = (Toolbar) view;
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the activity no longer holds
     * those views.
     */
    public static void reset(GuideActivity target) {
        target.rootHomeView = null;
        target.rootBookmarksView = null;
        target.rootNotesView = null;
        target.rootSearchView = null;
        target.bottomTabBar = null;
        target.noInternetConnectionView = null;
        target.toolbar = null;
    }
}
