/*
 * Base activity that builds a per-app, per-event dependency graph from its launch intent and
 * injects itself and other objects from it. The intent is expected to come from putArgs, since
 * onCreate reads the same two extras. On start it shows or hides a no-connection view from a
 * stored online flag. Between resume and pause it loads the app config to set toolbar color and
 * title. It also forwards activity results to two kinds of fragment.
 */
package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import dagger.ObjectGraph;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import timber.log.Timber;

public abstract class BaseAppActivity extends BaseActivity {

    public static final String APP_ID = "mAppStageId";
    public static final String EVENT_ID = "eventId";
    public static final String APP_COLOR = "app_color";

    /**
     * Set in onCreate, so inject and getObjectGraph only work once onCreate has run.
     */
    private ObjectGraph mObjectGraph;

    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject @ForApplication SharedPreferences mAppSharedPreferences;
    @Inject SharedPreferences mEventSharedPreferences;
    @Inject HelperRepository mHelperRepository;
    @Inject @BriefcaseEventId String mBriefcaseEventId;
    @Inject HoustonProvider mHoustonProvider;

    protected String activityTitle;

    /**
     * Holds the config request from onResume and is cleared in onPause, so callbacks only arrive
     * while the activity is in the foreground.
     */
    private CompositeSubscription mPauseSubscription;

    /**
     * Holds at most one connectivity subscription, because setting a new one unsubscribes the
     * previous one.
     */
    private SerialSubscription noInternetSubscription = new SerialSubscription();

    /**
     * Example: appId "42" with eventIdValue "s_42" puts a null EVENT_ID, so onCreate passes a null
     * eventId to the graph lookup; eventIdValue "e7" is stored unchanged.
     */
    public static void putArgs(final Intent intent,
                               final String appId,
                               final String eventIdValue) {
        final String eventIdToStore;
        if (("s_"+appId).equals(eventIdValue)) {
            // hack: when eventId matches the app's own id, null is stored instead
            eventIdToStore = null;
        } else {
            // usual event, use it
            eventIdToStore = eventIdValue;
        }

        intent.putExtra(APP_ID,   appId);
        intent.putExtra(EVENT_ID, eventIdToStore);
    }

    public abstract Toolbar getToolbar();

    public BriefcaseHelper getBriefcaseHelper() {
        return mHelperRepository.briefcaseHelper;
    }

    public KeenHelper getKeenHelper() {
        return mKeenHelper;
    }

    public HelperRepository getHelperRepository() {
        return mHelperRepository;
    }

    public String getBriefcaseEventId() {
        return mBriefcaseEventId;
    }

    public HoustonProvider getHoustonProvider() {
        return mHoustonProvider;
    }

    public SharedPreferences getAppSharedPreferences() {
        return mAppSharedPreferences;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two keys are the ones putArgs writes.
        Bundle extras = getIntent().getExtras();
        String appId = extras.getString(APP_ID);
        String eventId = extras.getString(EVENT_ID);
        // Injection runs before super.onCreate, so injected fields are already set when the
        // superclass creation code and later lifecycle steps run.
        mObjectGraph = BrivivelApplication.getApp(this).getOrCreateObjectGraph(appId, eventId);
        mObjectGraph.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after layout creation, so the view can be found; wrapping it in nullSafe lets
        // layouts without that container skip the call.
        Utils.nullSafe(() -> {
            findViewById(R.id.studio_tool_container).setVisibility(View.GONE);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        final View vNoInternet = findViewById(R.id.no_internet_connection);
        // Layouts without this view get no connectivity subscription at all.
        if (vNoInternet != null) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The leading just() emission makes the current flag apply at once, before any
            // preference change arrives. Only changes to that one key pass the filter.
            final Observable<Boolean> onlineObservable = Observable.<Object>merge(Observable.just("NetworkChangeReceiver.KEY_IS_ONLINE"),
                    ContentObservable.fromSharedPreferencesChanges(preferences).filter(key -> {
                        Timber.v("key changed %s", key);
                        return key.equals("NetworkChangeReceiver.KEY_IS_ONLINE"); }))
                    .map(key -> {
                        Timber.v("map key %s", key);
                        // A missing value reads as online, so the view stays hidden until
                        // something stores false.
                        return preferences.getBoolean("NetworkChangeReceiver.KEY_IS_ONLINE", true);
                    });

            // bindActivity ties the stream to this activity, so the view is updated on the main
            // thread.
            final Subscription noInternetChangeSubscription =
                    AppObservable.bindActivity(this, onlineObservable)
                            .subscribe(isOnline -> {
                                Timber.v("isOnline = %b, class = %s", isOnline, BaseAppActivity.this.getClass().getSimpleName());
                                vNoInternet.setVisibility(isOnline? View.GONE : View.VISIBLE);
                            });

            // Each onStart replaces the earlier subscription here instead of adding another one.
            noInternetSubscription.set(noInternetChangeSubscription);
        }
    }

    public void inject(Object object) {
        mObjectGraph.inject(object);
    }

    public ObjectGraph getObjectGraph() {
        return mObjectGraph;
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Clears any leftover subscription so that only one config request is live at a time.
        if(mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
        }
        mPauseSubscription = new CompositeSubscription();

        // here we get app color and title
        int defaultColor = -14377763;

        SharedPreferences prefs = mAppSharedPreferences;
        // The stored color is applied before the config arrives, so the toolbar is colored even if
        // the request is slow or fails.
        setToolbarColor(prefs.getInt(APP_COLOR, defaultColor));
        mPauseSubscription.add(mHoustonProvider
                .getApplicationConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .map(appStageConfig -> appStageConfig.data)
                .subscribe(configDetails -> {
                    String appTitle;

                    // Application configs give the app name and may update the stored color. Event
                    // configs give only the card name and leave the color unchanged.
                    if (configDetails.getType() == ConfigDetails.AppStageType.application) {
                        AppConfigDetails appConfigDetails = (AppConfigDetails) configDetails;
                        appTitle = mAppMetadataHelper.getApplicationName();

                        // extract primary color
                        final int receivedColour = Utils.getColor(this, appConfigDetails.appearance.color);
                        // A white result is not saved, so the previously stored color, or the
                        // default, stays in use.
                        if(receivedColour != Color.WHITE)
                            prefs.edit().putInt(APP_COLOR, receivedColour).apply();
                    } else {
                        appTitle = ((EventConfigDetails)configDetails).card.name;
                    }

                    // Reads the color back from preferences, so it shows either the new color or
                    // the kept one.
                    setToolbarColor(prefs.getInt(APP_COLOR, defaultColor));

                    // The title is filled in only once. A title already set by a fragment or by an
                    // earlier config is not overwritten.
                    if(activityTitle == null) {
                        activityTitle = appTitle;
                        // Lets the current content fragment override the config title through
                        // setupTitle.
                        setupTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame));
                    }
                }));
    }

    protected void setToolbarColor(int color) {
        Toolbar toolbar = getToolbar();
        if(toolbar != null) {
            Drawable background = toolbar.getBackground();
            // Only the RGB part changes: the drawable's alpha is saved and restored around
            // setColor. For example, a half-transparent toolbar at alpha 128 stays at 128.
            if(background instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) background;
                int alpha = colorDrawable.getAlpha();
                colorDrawable.setColor(color);
                colorDrawable.setAlpha(alpha);
            } else {
                // Any other background is replaced by a plain color at full alpha.
                getToolbar().setBackgroundColor(color);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Nulling the field lets onResume start a fresh subscription.
        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
            mPauseSubscription = null;
        }
    }

    public void setupTitle(BaseFragment fragment) {
        String title = null;
        if(fragment != null) {
            title = fragment.getTitle(BaseAppActivity.this);
        }

        // A fragment title takes precedence and is remembered. With no fragment or a null title,
        // the last remembered title is used instead. For example, fragment "Settings" sets and
        // stores "Settings", and a later null fragment shows "Settings" again.
        if(title == null) {
            title = activityTitle;
        } else {
            activityTitle = title;
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: data = %s", data);
        // The same result can go to both the tagged fragment and an EventBadgeSettings content
        // fragment before super handles it.
        Fragment badgeScanner = getSupportFragmentManager().findFragmentByTag("SN_MANAGER_TAG");
        if (badgeScanner != null) {
            badgeScanner.onActivityResult(requestCode, resultCode, data);
        }
        Fragment settings = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (settings != null && settings instanceof EventBadgeSettings) {
            settings.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getAppColor() {
        // Uses the same default as onResume, so both give the same value when no color has been
        // stored yet.
        return mAppSharedPreferences.getInt(APP_COLOR, -14377763);
    }
}
