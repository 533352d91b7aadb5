/*
 * Runs a toolbar activity whose DrawerLayout holds a left navigation drawer and a right
 * notification-center drawer. onCreate inflates the layout, binds views, installs the toolbar as
 * the action bar, then wires an ActionBarDrawerToggle whose callbacks lock the opposite drawer
 * while one is open. The home button, back press and left-menu content switches close open drawers
 * before falling back to the fragment back stack or the superclass. showFragment swaps the content
 * frame and sets the notification-icon flag and toolbar padding, which onPrepareOptionsMenu and
 * the saved instance state read back.
 */
package com.brivivel.android.app.activities.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.BaseMainWtfActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

abstract public class BaseNavigationDrawerActivity extends BaseMainWtfActivity {

    /**
     * Key for whether the drawer indicator is shown; restore defaults to true when it is absent.
     */
    private static final String SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED =
        "BaseNavigationDrawerActivity.SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED";

    /**
     * Key for the toolbar padding view's visibility; restore defaults to visible when it is
     * absent.
     */
    private static final String IS_TOOLBAR_PADDING_VISIBLE =
        "is_toolbar_padding_visible";

    /**
     * Key for the notification icon flag; restore defaults to hidden when it is absent.
     */
    public static final String SAVED_STATE_SHOW_NOTIFICATION_ICON =
        "saved_state_notification_icon";

    /**
     * Milliseconds a left-menu content switch waits so the left drawer can close before the
     * fragment is replaced.
     */
    private static final int DELAY_BEFORE_SWITCH_CONTENT = 250;
    private ActionBarDrawerToggle mDrawerToggle;

    @AppId @Inject String appId;
    @EventId @Inject String eventId;

    @Inject AppMetadataHelper mAppMetadataHelper;

    protected Toolbar toolbar;
    protected View toolbarPaddingView;
    DrawerLayout drawerLayout;

    /**
     * Created during field initialisation, so it posts to the thread that constructs the activity;
     * it carries only the delayed switch from switchContent.
     */
    private Handler mDrawerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must follow setContentView so the views exist; initWithDrawerLayout reads toolbar and
        // drawerLayout right after.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);

        initWithDrawerLayout();
    }

    private void initWithDrawerLayout() {
        drawerLayout.setDrawerShadow(R.drawable.left_menu_drawer_shadow, GravityCompat.START);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(
            this,                    /* host Activity */
            drawerLayout,           /* DrawerLayout object */
            toolbar, /* Toolbar */
            R.string.drawer_open,  /* "open drawer" description for accessibility */
            R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View view) {
                // Each side is unlocked only if the other side is not open, which undoes the locks
                // set in onDrawerOpened; after the right drawer closes with the left closed, both
                // sides end up unlocked.
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
                }

                if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening one drawer locks the other closed so both are never open together;
                // opening the right one also tells the notification center it was shown.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
                }

                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
                    // The right_drawer container may hold no fragment, so the callback is skipped
                    // on null.
                    NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) getSupportFragmentManager().findFragmentById(R.id.right_drawer);
                    if (notificationCenterFragment != null) {
                        notificationCenterFragment.onNotificationCenterOpened();
                    }
                }

            }

            /** Called when a drawer's position changes. */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only the right drawer's slide offset reaches the toggle, so the indicator
                // animates for that drawer alone.
                if (drawerView.getId() == R.id.right_drawer) {
                    super.onDrawerSlide(drawerView, slideOffset);
                }
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(mDrawerToggle);

        // Any activity other than MainActivity swaps the drawer indicator for the theme's up
        // arrow, and tapping it finishes the activity.
        if(!(BaseNavigationDrawerActivity.this instanceof MainActivity)) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            toolbar.setNavigationIcon(getDrawerToggleDelegate().getThemeUpIndicator());
            toolbar.setNavigationOnClickListener((view) -> finish());
        }
    }

    @Override
    protected void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
        // The DrawerLayout draws the status bar background itself, so it needs the same color as
        // the superclass.
        drawerLayout.setStatusBarBackgroundColor(color);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops a pending delayed switch so no fragment is replaced after the activity is paused.
        mDrawerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home goes through a fixed order: back stack, then the open left drawer, then the open
        // right drawer, and otherwise opens the left drawer. With two back stack entries and the
        // right drawer open, the onBackPressed call closes that drawer and pops nothing.
        if (item.getItemId() == android.R.id.home) {
            int stackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (stackCount > 0) {
                onBackPressed();
            } else {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        drawerLayout.closeDrawer(GravityCompat.END);
                    } else {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            }
        } else {
            switch (item.getItemId()) {
                case R.id.notification_center:
                    break;
            }
            // Every other item goes to the superclass, and its result is returned; the home path
            // always reports the item as handled.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        // Back closes the left drawer first, then the right, and only pops or finishes when both
        // are closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the indicator matches whether a drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void switchContent(final BaseFragment baseFragment, final Source source,
                              final boolean addToBackStack, final boolean animate) {
        // Only left-menu selections are deferred; the left drawer is closed unconditionally and
        // the right one only if open.
        if (source == Source.LEFT_MENU) {

            drawerLayout.closeDrawer(GravityCompat.START);
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            }

            // Let the drawer close before the content is switched
            mDrawerHandler.removeCallbacksAndMessages(null);
            // Clearing the queue first means only the latest selection runs. Two taps 100 ms apart
            // show only the second fragment, 250 ms after the second tap; nothing switches if the
            // activity is finishing by then.
            mDrawerHandler.postDelayed(() -> {
                if (!isFinishing()) {
                    switchFragment(baseFragment, addToBackStack, animate);
                }
            }, DELAY_BEFORE_SWITCH_CONTENT);

        } else {
            super.switchContent(baseFragment, source, addToBackStack, animate);
        }
    }

    /**
     * Toggles the right drawer after always closing the left one, and returns true when it opens
     * the right drawer and false when it closes it. The left side stays locked closed until
     * onDrawerClosed unlocks it.
     */
    public boolean toogleNotificationCenter() {
        boolean result;
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            result = false;
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
            drawerLayout.openDrawer(GravityCompat.END);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The inflated main menu must contain notification_center, since the item is used without
        // a null check.
        MenuItem notificationMenu = menu.findItem(R.id.notification_center);

        notificationMenu.setVisible(isNotificationIconVisible);
        if(isNotificationIconVisible) {
            View notificationView = MenuItemCompat.getActionView(notificationMenu);
            // The listener is set again on every prepare; a click on the action view toggles the
            // drawer directly instead of reaching onOptionsItemSelected.
            notificationView.setOnClickListener(v -> {
                BaseNavigationDrawerActivity.this.toogleNotificationCenter();
            });

            View newNotifications = notificationView.findViewById(R.id.has_new_notifications);
            if (hasNewNotifications) { // whether we need to notify the user
                // about new notifications
                newNotifications.setVisibility(View.VISIBLE);
            } else {
                newNotifications.setVisibility(View.GONE);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The indicator state, padding visibility and icon flag are saved here and read back with
        // defaults in onRestoreInstanceState.
        outState.putBoolean(SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED, mDrawerToggle.isDrawerIndicatorEnabled());
        outState.putBoolean(IS_TOOLBAR_PADDING_VISIBLE, toolbarPaddingView.getVisibility() == View.VISIBLE);
        outState.putBoolean(SAVED_STATE_SHOW_NOTIFICATION_ICON, isNotificationIconVisible);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the indicator here overrides the value set in initWithDrawerLayout when a
        // saved state exists.
        mDrawerToggle.setDrawerIndicatorEnabled(savedInstanceState.getBoolean(SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED, true));
        boolean isToolbarPaddingVisible = savedInstanceState.getBoolean(IS_TOOLBAR_PADDING_VISIBLE, true);
        toolbarPaddingView.setVisibility(isToolbarPaddingVisible ? View.VISIBLE : View.GONE);
        isNotificationIconVisible = savedInstanceState.getBoolean(SAVED_STATE_SHOW_NOTIFICATION_ICON, false);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void showFragment(BaseFragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Replaces the content with no back stack entry; commitAllowingStateLoss lets this run
        // after state is saved, at the risk that the change is lost on restore.
        fragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment)
            .commitAllowingStateLoss();

        setupTitle(fragment);
        updateNotificationIcon(fragment);

        boolean isBelowToolbar = fragment.isBelowToolbar();

        // A fragment that reports isBelowToolbar hides the padding view; any other fragment shows
        // it.
        toolbarPaddingView.setVisibility(isBelowToolbar ? View.GONE : View.VISIBLE);
    }


    private void updateNotificationIcon(BaseFragment fragment) {
        boolean isNeedToShowNotifications = fragment.isNotificationMenuVisible();
        NotificationCenterFragment notificationCenterFragment = (NotificationCenterFragment) getSupportFragmentManager().findFragmentById(R.id.right_drawer);
        // When the right drawer holds no fragment, the flag keeps its old value and the menu is
        // not rebuilt.
        if (notificationCenterFragment != null) {//Show notification only if notification center fragment exists
            isNotificationIconVisible = isNeedToShowNotifications;
            supportInvalidateOptionsMenu();
        }

    }

}
