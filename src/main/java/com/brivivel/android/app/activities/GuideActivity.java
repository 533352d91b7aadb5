/*
 * Hosts a guide screen whose bottom bar has home, bookmarks, notes and search tabs that swap the
 * fragment in content_frame. onCreate binds the views, picks the home fragment (list or dashboard)
 * from the first app config, and wires each tab to select itself and show its fragment.
 * showFragment performs the replacement, optionally clearing or extending the back stack. A
 * network flag in the default shared preferences drives the no-internet banner: it is read once at
 * creation and then followed by a listener that is active from onStart to onStop.
 */
package com.brivivel.android.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.conversionsgoogle.R;

import java.util.UUID;

import javax.inject.Inject;

public class GuideActivity extends BaseMainWtfActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The injector assigns these view fields and the toolbar, so they must stay non-private and
     * keep these names.
     */
    View rootHomeView;
    View rootBookmarksView;
    View rootNotesView;
    View rootSearchView;
    View bottomTabBar;
    View noInternetConnectionView;

    @Inject
    @AppId
    String appId;

    @Inject
    AppMetadataHelper appMetadataHelper;

    protected Toolbar toolbar;

    /**
     * Stays null when the config data is not an AppConfigDetails, and then switchToStartFragment
     * does nothing.
     */
    private BaseFragment mInitialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must follow setContentView, because the injector finds views in the inflated layout.
        // Must precede setSupportActionBar, which needs the bound toolbar.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);

        getHoustonProvider()
                .getApplicationConfig()
                .first()
                .subscribe(o -> {
                    AppStageConfig config = o;
                    if (config.data instanceof AppConfigDetails) {
                        String homeType = ((AppConfigDetails) config.data).appearance.homeType;
                        // The comparison ignores case, so "List" or "LIST" selects the list
                        // dashboard and any other value selects the default dashboard.
                        if (homeType.toLowerCase().equals("list")) {
                            mInitialFragment = GuideDashboardListFragment.newInstance();
                        } else {
                            mInitialFragment = new GuideDashboardFragment();
                        }
                    }
                    // On recreation the fragment manager has already restored content_frame, so
                    // only a fresh start shows the home fragment here. The field is still set for
                    // later home-tab clicks.
                    if (savedInstanceState == null) {
                        switchToStartFragment();
                    }

                });

        // Home is selected at start. Each click handler below deselects the other three tabs, so
        // exactly one tab stays selected.
        rootHomeView.setSelected(true);

        rootHomeView.setOnClickListener(v -> onStartFragmentClick());

        rootBookmarksView.setOnClickListener(v -> {
            rootHomeView.setSelected(false);
            rootSearchView.setSelected(false);
            rootNotesView.setSelected(false);
            rootBookmarksView.setSelected(true);
            BookmarkByEventFragment fragment = BookmarkByEventFragment.newInstance();
            Bundle args = new Bundle();
            // Tells the fragment it was opened from the guide tabs. The search and notes tabs set
            // the same key.
            args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
            fragment.setArguments(args);
            switchContent(fragment, Source.FRAGMENT, true, false);
        });

        rootSearchView.setOnClickListener(v -> {
            rootHomeView.setSelected(false);
            rootBookmarksView.setSelected(false);
            rootNotesView.setSelected(false);
            rootSearchView.setSelected(true);
            Bundle args = new Bundle();
            args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
            SearchFragment fragment = new SearchFragment();
            fragment.setArguments(args);
            switchContent(fragment, Source.FRAGMENT, true, false);
        });

        rootNotesView.setOnClickListener(v -> {
            rootHomeView.setSelected(false);
            rootBookmarksView.setSelected(false);
            rootNotesView.setSelected(true);
            rootSearchView.setSelected(false);
            Bundle args = new Bundle();
            args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
            NotesFragment fragment = NotesFragment.newInstance();
            fragment.setArguments(args);
            switchContent(fragment, Source.FRAGMENT, true, false);
        });

        // Defaults to online when the flag was never stored. The listener reports only later
        // changes, so the banner is set once here.
        boolean isOnline = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NetworkChangeReceiver.KEY_IS_ONLINE", true);
        noInternetConnectionView.setVisibility(isOnline ? View.GONE : View.VISIBLE);

        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            updateCurrentFragmentTitle();
        });
    }

    public void onStartFragmentClick() {
        rootSearchView.setSelected(false);
        rootBookmarksView.setSelected(false);
        rootNotesView.setSelected(false);
        rootHomeView.setSelected(true);
        switchToStartFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started and removed in onStop, so the banner does
        // not update while the activity is stopped.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("NetworkChangeReceiver.KEY_IS_ONLINE".equals(key)) {
            boolean isOnline = sharedPreferences.getBoolean(key, true);
            noInternetConnectionView.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        }
    }

    private void switchToStartFragment() {
        if (mInitialFragment != null) {
            // Set before showFragment, so its setupTitle call already sees the app name.
            activityTitle = appMetadataHelper.getApplicationName();
            showFragment(mInitialFragment, true, false);
            updateCurrentFragmentTitle();
        }
    }

    @Override
    protected void showFragment(BaseFragment fragment, boolean clearStack, boolean isNested) {
        if (clearStack) {
            // Clearing first means the home fragment replaces content_frame with no entries left
            // to pop back to.
            clearBackStack();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Nested fragments get a unique random tag and a back stack entry, so back returns to the
        // previous fragment. Other fragments share one fixed tag and replace the content without
        // an entry.
        String tag = isNested ? UUID.randomUUID().toString() : "content_fragment_tag";
        if (isNested) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(R.id.content_frame, fragment, tag);
        setupTitle(fragment);
        // Allowing state loss lets the commit run even after the activity state was saved, at the
        // risk of losing this change on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Bookmarks and notes return to the home tab instead of popping. Search and every other
        // fragment use the default back behaviour.
        if (currentFragment instanceof BookmarkByEventFragment
                || currentFragment instanceof NotesFragment) {
            onStartFragmentClick();
        } else {
            super.onBackPressed();
        }
        updateCurrentFragmentTitle();
    }

    private void updateCurrentFragmentTitle() {
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);

        // This is an identity check: only the exact instance held in mInitialFragment gets the app
        // name as its title.
        if (currentFragment == mInitialFragment) {
            activityTitle = appMetadataHelper.getApplicationName();
            setupTitle(currentFragment);
        }
    }

    private void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops once for each entry counted at the start. popBackStack is asynchronous, so the
        // count does not shrink during the loop.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    public void hideGuideTabBar() {
        bottomTabBar.setVisibility(View.GONE);
    }

    public void showGuideTabBar() {
        bottomTabBar.setVisibility(View.VISIBLE);
    }
}
