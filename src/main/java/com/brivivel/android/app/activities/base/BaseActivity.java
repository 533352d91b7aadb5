/*
 * Shared activity base that routes fragment navigation and reports analytics sessions. The
 * switchContent overloads fill in defaults and end in navigateToFragment, which shows the fragment
 * in MainActivity or in a new DetailsActivity. onStart and onStop share two timestamps in default
 * shared preferences to decide when a session is reported, and onStop also flushes queued Keen
 * events. onBackPressed consults canExit, which subclasses override.
 */
package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.ui.Source;
import com.brivivel.conversionsgoogle.R;

import io.keen.client.java.KeenClient;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseActivity extends ActionBarActivity {
    /**
     * Filled by the inject adapter; onStart checks it for null and skips session reporting without
     * it.
     */
    @Inject
    KeenHelper mKeenHelper;

    @AppId
    @Inject
    public String appId;
    @EventId
    @Inject
    public String eventId;

    protected boolean hasFlagDisabled = false;

    protected boolean hasNewNotifications = false;

    /**
     * Defaults forceMain to false and keepChild to true, so the fragment opens in a new
     * DetailsActivity and this one stays.
     */
    public void switchContent(BaseFragment fragment) {
        switchContent(fragment, false, true);
    }

    public void switchContent(BaseFragment fragment, boolean forceMain, boolean keepChild) {
        switchContent(fragment, Source.FRAGMENT, forceMain, keepChild);
    }

    public void switchContent(BaseFragment fragment, Source source, boolean forceMain, boolean keepChild) {
        navigateToFragment(fragment, forceMain, keepChild);
    }

    protected void navigateToFragment(BaseFragment fragment, boolean forceMain, boolean keepChild) {
        boolean isFragmentInMainActivity = this instanceof MainActivity;

        // For example, in MainActivity with keepChild false the fragment goes to Main; with
        // keepChild true it opens in DetailsActivity unless forceMain is set.
        if (forceMain || (isFragmentInMainActivity && !keepChild)) {
            // Open Fragment in Main
            Intent mainIntent = BaseMainActivity.intent(this, MainActivity.class,
                    appId, eventId, fragment);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, closing
            // activities above it, rather than starting another.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
        } else {
            // Open Fragment in separate Activity
            Intent intent = BaseMainActivity.intent(this, DetailsActivity.class,
                    appId, eventId, fragment);
            startActivity(intent);

            if (!keepChild) {
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // With no stored stop time, the default of 0 makes the first start count as a new session.
        long activityLastClosedTime = sp.getLong("last_activity_stop", 0L);
        long activityLastOpenedTime = sp.getLong("last_activity_start", Long.MIN_VALUE);

        // Report a new session only if the application was in background for more than
        // 10 seconds or the last start is newer than the last stop

        final long currentTime = System.currentTimeMillis();

        // For example, with a stop stored at 50000 and now 55000, the gap is 5000, which is not
        // over 10000, so there is no report unless the last start is newer than that stop.
        if (mKeenHelper != null && (currentTime - activityLastClosedTime > 10 * 1000
                || activityLastOpenedTime > activityLastClosedTime)) {
            Timber.d("Keen session started");
            mKeenHelper.reportSession();
            // While running, the stop time is set to Long.MAX_VALUE so neither test passes until
            // onStop stores a real time; now minus MAX_VALUE is negative.
            sp.edit().putLong("last_activity_stop", Long.MAX_VALUE).apply();
            sp.edit().putLong("last_activity_start", System.currentTimeMillis()).apply();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("last_activity_stop", System.currentTimeMillis()).apply();
        try {
            // Upload errors are logged and swallowed so onStop completes.
            KeenClient.client().sendQueuedEventsAsync();
        } catch (Exception e) {
            Timber.e(e, "Keen upload error");
        }
    }

    @Override
    public void onBackPressed() {
        if (canExit()) {
            super.onBackPressed();
        }
    }

    /**
     * Returning false makes onBackPressed ignore the press.
     */
    protected boolean canExit() {
        return true;
    }

    public void setHasNewNotifications(boolean hasNewNotifications) {
        if (this.hasNewNotifications != hasNewNotifications) {
            this.hasNewNotifications = hasNewNotifications;
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Stays in this activity, replacing its content and pushing the change on the back stack.
     */
    public void switchInnerFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack((String) null)
                .commit();
    }
}
