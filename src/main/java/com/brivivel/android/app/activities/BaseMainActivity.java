/*
 * Routes incoming intents to the fragment the activity shows. onCreate handles the launch intent
 * only on a fresh start, and onNewIntent handles every later intent. handleIntent picks the
 * content by action: an empty action reads the first app config and shows the fragment from
 * createMainFragment, "clear" finishes the activity, and the open-fragment action rebuilds a
 * fragment. The rebuilt fragment comes from the class name and arguments that the static intent
 * builder stored as extras. Any other action is ignored.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.utils.AppMetadataHelper;

import javax.inject.Inject;

import rx.functions.Action1;
import timber.log.Timber;

public abstract class BaseMainActivity extends BaseNavigationDrawerActivity {

    private static final String FRAGMENT_NAME = "PARAM.FragmentName";
    private static final String FRAGMENT_ARGS = "PARAM.FragmentArgs";
    private static final String OPEN_FRAGMENT_ACTION = "openFragmentAction";

    /**
     * Assigned by the generated view injector from the no_internet_connection id, so it must stay
     * non-private.
     */
    View noInternetConnectionView;

    @Inject
    AppMetadataHelper mAppMetadataHelper;

    @Deprecated
    protected boolean eventMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            Timber.d("intent is null");
            return;
        }

        // On recreation the fragment manager restores the shown fragment itself, so handling the
        // intent again would replace it.
        if (savedInstanceState == null) {
            handleIntent(intent);
        }

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        handleIntent(newIntent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            // Only the first config emission is used. The eventMode field is set from the config
            // type, while the fragment choice uses isEventOrSingleEvent.
            getHoustonProvider()
                    .getApplicationConfig()
                    .first()
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            AppStageConfig config = (AppStageConfig) o;

                            eventMode = config.data.getType() == ConfigDetails.AppStageType.event;

                            BaseFragment fragment = config.data instanceof AppConfigDetails
                                    ? createMainFragment(config.data.isEventOrSingleEvent())
                                    : createMainFragment(config.data.isEventOrSingleEvent());

                            showFragment(fragment);
                        }
                    });
        } else if ("clear".equals(action)) {
            finish();
        } else if (OPEN_FRAGMENT_ACTION.equals(action)) {

            // Fragment.instantiate builds the fragment by reflection from its class name, so the
            // class needs a public no-argument constructor. A missing arguments bundle is passed
            // on as null.
            if (intent.getExtras() != null && intent.hasExtra(FRAGMENT_NAME)) {
                BaseFragment fragment = (BaseFragment) Fragment
                        .instantiate(
                                this,
                                intent.getStringExtra(FRAGMENT_NAME),
                                intent.getBundleExtra(FRAGMENT_ARGS)
                        );
                showFragment(fragment);
            } else {
                Timber.d("handle intent with no suitable extras: %s", intent);
            }
        }
    }

    /**
     * The parameter shadows the eventMode field. Example: a single app always gives
     * TimeLineFragment, while a multi-event app with eventMode false gives EventsListFragment.
     */
    protected BaseFragment createMainFragment(boolean eventMode) {
        return mAppMetadataHelper.isSingle() || eventMode
                ? TimeLineFragment.newInstance()
                : new EventsListFragment();
    }

    /**
     * Stores the fragment's class name and arguments rather than the instance, so handleIntent can
     * rebuild the fragment inside the target activity.
     */
    public static Intent intent(Context context,
                                Class<? extends BaseMainActivity> clazz,
                                String appId,
                                String eventId,
                                BaseFragment fragment) {

        Intent intent = new Intent(OPEN_FRAGMENT_ACTION);
        intent.setClass(context, clazz);
        BaseAppActivity.putArgs(intent, appId, eventId);
        intent.putExtra(FRAGMENT_NAME, fragment.getClass().getName())
                .putExtra(FRAGMENT_ARGS, fragment.getArguments());
        return intent;
    }
}
