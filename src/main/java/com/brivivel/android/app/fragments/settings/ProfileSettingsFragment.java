/*
 * Settings panel: three switches mirror disable flags from the user's profile, a text view shows
 * the badge count, and buttons open badges, logout, privacy policy and terms. onCreate reads the
 * showLogout argument and sets up the social network manager; onViewCreated relies on the view
 * fields already being filled and subscribes to profile, config and badge streams, each tied to
 * the view's lifetime through addSubscriptionOnDestroyView. Logout instead runs under
 * addSubscriptionOnDestroy, so it outlives the view but not the fragment.
 */
package com.brivivel.android.app.fragments.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.BadgesListFragment;
import com.brivivel.android.app.fragments.BadgesListFragmentBuilder;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conversionsgoogle.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import okio.BufferedSource;
import okio.Okio;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

import timber.log.Timber;

public class ProfileSettingsFragment extends BaseAppFragment implements Injectable {
    /**
     * Keys into the profile's settings map; their string values go through Boolean.parseBoolean,
     * so only a case-insensitive "true" turns the feature off.
     */
    public static final String DISABLE_MESSAGING = "disable_messaging";
    public static final String DISABLE_PUSH = "disable_push";
    public static final String DISABLE_SOUNDS = "disable_sounds";
    /**
     * SharedPreferences key holding the positive sound setting, the inverse of DISABLE_SOUNDS,
     * written only after a sound toggle succeeds.
     */
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    private static final String SHOW_LOGOUT = "showLogout";
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    HoustonProvider mHoustonProvider;
    @Inject
    SocialProvider mSocialProvider;
    @Inject@AppId
    String appId;
    @Inject@EventId
    String eventId;
    @Inject@ForApplication
    SharedPreferences mSharedPreferences;
    /**
     * View fields filled by ProfileSettingsFragment$$ViewInjector and nulled by its reset, so they
     * are usable only while the view exists.
     */
    TextView mBadgesCountTextView;
    View badgesButton;
    SwitchCompat privateMessagesSwitch;
    SwitchCompat pushNotificationsSwitch;
    SwitchCompat soundsSwitch;
    View logoutButton;
    private SocialNetworkManager mSocialNetworkManager;
    private boolean mShowLogout;

    public ProfileSettingsFragment() {
    }

    /**
     * onCreate reads SHOW_LOGOUT from the arguments, so create the fragment here rather than with
     * the bare constructor; arguments also survive fragment recreation.
     */
    public static ProfileSettingsFragment newInstance(boolean showLogout) {
        ProfileSettingsFragment mProfileFragment = new ProfileSettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_LOGOUT, showLogout);
        mProfileFragment.setArguments(args);
        return mProfileFragment;
    }

    @Override protected int getLayoutResource() {
        return R.layout.panel_general_settings;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowLogout = getArguments().getBoolean(SHOW_LOGOUT);
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
    }

    @SuppressLint("NewApi")
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logoutButton.setVisibility(mShowLogout ? View.VISIBLE : View.GONE);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER_VERTICAL;

        // The profile stores "disable" flags, so the switch states are their inverse
        addSubscriptionOnDestroyView(mReactiveDataFacade.getProfileUpdates()
                        .filter(conferenceProfile -> conferenceProfile != null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(conferenceProfile -> {
                            // A missing key yields null, which parses as false: with no
                            // DISABLE_MESSAGING entry the switch is on, with "true" it is off, and
                            // other text such as "yes" leaves it on.
                            privateMessagesSwitch.setChecked(!Boolean.parseBoolean(conferenceProfile.settings.get(DISABLE_MESSAGING)));
                            pushNotificationsSwitch.setChecked(!Boolean.parseBoolean(conferenceProfile.settings.get(DISABLE_PUSH)));
                            soundsSwitch.setChecked(!Boolean.parseBoolean(conferenceProfile.settings.get(DISABLE_SOUNDS)));
                        })
        );

        // Turning a switch on sends false as the disable flag and off sends true; after the
        // setting call the profile is refreshed with updateProfile, its result ignored, and
        // failures are only logged, leaving the switch where the user put it.
        privateMessagesSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                addSubscriptionOnDestroyView(
                        mSocialProvider.profileSettings(DISABLE_MESSAGING, !isChecked)
                                .flatMap(s -> mReactiveDataFacade.updateProfile())
                                .subscribe(stuff -> { /* noop */ },
                                        error -> Timber.e(error, "disable messages error"))
                ));

        pushNotificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                addSubscriptionOnDestroyView(
                        mSocialProvider.profileSettings(DISABLE_PUSH, !isChecked)
                                .flatMap(s -> mReactiveDataFacade.updateProfile())
                                .subscribe(stuff -> { /* noop */ },
                                        error -> Timber.e(error, "disable push error"))
                ));

        // Unlike the other switches, this one also saves isChecked under SETTINGS_SOUND_ENABLED,
        // but only after both the setting call and the profile refresh succeed, so a failure
        // leaves the local flag unchanged.
        soundsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                        addSubscriptionOnDestroyView(
                                mSocialProvider.profileSettings(DISABLE_SOUNDS, !isChecked)
                                        .flatMap(s -> mReactiveDataFacade.updateProfile())
                                        .subscribe(s -> {
                                                    mSharedPreferences.edit()
                                                            .putBoolean(SETTINGS_SOUND_ENABLED, isChecked)
                                                            .apply();
                                                }, error -> Timber.e(error, "disable push error")
                                        )
                        )
        );

        // The badges button is hidden when the application config's data reports isSingle as true
        // and shown otherwise.
        addSubscriptionOnDestroyView(
                mHoustonProvider.getApplicationConfig()
                        .map(conferenceConfig -> conferenceConfig.data.isSingle())
                        .subscribe(conferenceIsSingleMap -> badgesButton.setVisibility(conferenceIsSingleMap ? View.GONE : View.VISIBLE))
        );

        // A null badge list counts as zero, so the text reads "0"; a list of three badges shows
        // "3".
        addSubscriptionOnDestroyView(mReactiveDataFacade.getMyBadgesUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(conferenceBadges -> mBadgesCountTextView.setText(Integer.toString(conferenceBadges != null
                                                                                             ? conferenceBadges.size()
                                                                                             : 0))));
    }

    protected void showBadges() {
        BadgesListFragment fragment = BadgesListFragmentBuilder.newBadgesListFragment(null, false);
        getBaseActivity().switchContent(fragment);
    }

    protected void onLogoutClick() {
        // Only the positive button starts logout; the negative button just closes the dialog.
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.are_you_sure_you_want_to_log_out)
                .setPositiveButton(R.string.log_out, (dialog1, which) -> ProfileSettingsFragment.this.logout())
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // Registering dismiss as a view-scoped subscription closes a still-open dialog when the
        // view is destroyed, so it does not outlive its window.
        addSubscriptionOnDestroyView(Subscriptions.create(dialog::dismiss));

        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private void logout() {

        // After SocialProvider.logout, the chain takes the first event tuple list and maps it to
        // event ids, for example tuples whose first ids are "a" and "b" give ["a", "b"]. An empty
        // result becomes an empty list, and onErrorReturn after toList turns any upstream error,
        // including a failed SocialProvider logout, into an empty list as well.
        addSubscriptionOnDestroy(
                mSocialProvider.logout()
                        .flatMap(status -> mReactiveDataFacade.getEventTuplesListUpdates().first())
                        .defaultIfEmpty(Collections.emptyList())
                        .flatMapIterable(UtilityFunctions.identity())
                        .map(eventTuple -> eventTuple.first.id)
                        .toList()
                        .onErrorReturn(throwable -> Collections.emptyList())
                        .doOnNext(eventsList -> {
                            // Runs on the upstream thread, before the switch to the main thread,
                            // and logs out every social network the manager initialized.
                            for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
                                socialNetwork.logout();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(eventsList -> {

                            // putStringArrayListExtra needs an ArrayList, so the emitted list is
                            // copied into one.
                            ArrayList<String> eventsIdsList = new ArrayList<>(eventsList);

                            Intent intent = new Intent(getActivity(), LogoutActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing LogoutActivity in the
                            // task, closing the activities above it, instead of stacking a new
                            // one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            BaseAppActivity.putArgs(intent, appId, null);
                            intent.putStringArrayListExtra("eventsList", eventsIdsList);
                            startActivity(intent);
                        },
                        error -> Utils.userError(getActivity(), error, getString(R.string.can_not_logout_now), "can not logout")
                        )
        );
    }

    protected void openPrivacyPolicy() {
        openAssetResource("privacy_policy.html", getString(R.string.private_policy));
    }

    protected void openTermsOfServices() {
        openAssetResource("terms.html", getString(R.string.terms_of_services));
    }

    private void openAssetResource(final String assetName, final String title) {
        // Async.start runs the read on the io scheduler; the text then moves to the main thread
        // and replaces the content with a WebViewFragment built from the title and HTML.
        addSubscriptionOnDestroyView(Async.start(
                () -> {
                    try {
                        final InputStream open = getActivity().getAssets().open(assetName);
                        final BufferedSource buffer = Okio.buffer(Okio.source(open));
                        try {
                            return buffer.readUtf8();
                        } finally {
                            // Closing the buffered source also closes the asset stream beneath it;
                            // if open itself throws, there is nothing to close.
                            buffer.close();
                        }
                    } catch (final IOException e) {
                        // Wrapping the IOException lets it travel as an Rx error, which ends in
                        // the Timber log naming the asset; the user gets no message.
                        throw new RuntimeException(e);
                    }
                },
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(string -> getBaseActivity().switchContent(WebViewFragment.newInstance(title, string, false)),
                        error -> Timber.e(error, "Error opening %s", assetName)));
    }
}
