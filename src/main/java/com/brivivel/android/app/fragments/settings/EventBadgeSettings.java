/*
 * Screen where a user edits or completes a badge or event profile and then submits it. One of six
 * factory methods stores a scenario code and its data in the arguments, and onCreate reads the
 * code back. On first creation, onViewCreated adds a BadgePanelFragment that shares those
 * arguments. When isSingle is true, it also adds a ProfileSettingsFragment. Pressing the submit
 * menu item checks the name and shows the progress state. It then calls the panel's save() and
 * passes the resulting id stream to the handler for the scenario. Each handler refreshes data
 * through mReactiveDataFacade, then finishes the activity or switches content. It restores the
 * content state on termination and reports failures through Utils.userError.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventBadgeSettings extends BaseAppFragment implements Injectable {
    public static final String PARAM_IS_FROM_MY_PROFILE = "PARAM_IS_FROM_MY_PROFILE";

    /**
     * Scenario codes stored under PARAM_SCENARIO. On submit, 1, 2 and 6 share one handler, 3 and 5
     * share another, and 4 has its own. getTitle treats 4 and 6 as profile completion.
     */
    private static final String PARAM_SCENARIO = "PARAM_SCENARIO";
    private static final int SCENARIO_ME_CREATE_BADGE = 1;
    private static final int SCENARIO_ME_EDIT_BADGE = 2;
    private static final int SCENARIO_ME_EDIT_PROFILE_EVENT = 3;
    private static final int SCENARIO_SE_COMPLETE = 4;
    private static final int SCENARIO_SE_EDIT = 5;
    private static final int SCENARIO_ME_COMPLETE = 6;

    /**
     * Set once in onCreate from the arguments; it is 0 if no factory set it.
     */
    private int scenario;

    public static final String IS_SINGLE = "isSingle";
    private static final String NEXT_EVENT_ID = "nextEventId";

    /**
     * Key for the optional attendee that newInstanceCompleteProfileSE stores and handleSeComplete
     * reads.
     */
    private static final String PARAM_EVENTBRITE_ATTENDEE = "param_eventbrite_attendee";

    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * Decides whether the general settings panel is added next to the badge panel, and is also
     * copied into the panel's arguments.
     */
    @IsSingle @Inject boolean isSingle;

    @Inject SocialProvider mSocialProvider;
    @Inject @AppId String appId;
    @Inject @EventId String eventId;
    @Inject @ForApplication SharedPreferences mSharedPreferences;
    @Inject ObjectMapper mMapper;

    @Inject KeenHelper mKeenHelper;

    @InjectView(R.id.progress_layout) ProgressLayout mProgressLayout;


    /**
     * The attendee argument may be null. handleSeComplete then falls back to the attendee stored
     * in preferences.
     */
    public static EventBadgeSettings newInstanceCompleteProfileSE(
            ProfileDataBundle profileDataBundle, EventbriteAttendee eventbriteAttendee
    ) {
        final EventBadgeSettings fragment = new EventBadgeSettings();

        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_SE_COMPLETE);
        args.putParcelable("data", profileDataBundle);
        args.putParcelable(PARAM_EVENTBRITE_ATTENDEE, eventbriteAttendee);
        fragment.setArguments(args);

        return fragment;
    }

    public static EventBadgeSettings newInstanceCompleteProfileME(ProfileDataBundle data) {
        final EventBadgeSettings fragment = new EventBadgeSettings();

        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_COMPLETE);
        args.putParcelable("data", data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A non-null badgeId in the arguments makes onViewCreated create the settings panel with true.
     * The isFromMyProfile flag stops the profile screen from being opened after saving.
     */
    public static EventBadgeSettings newInstanceEditProfileSE(String rpcId, boolean isFromMyProfile) {
        final EventBadgeSettings fragment = new EventBadgeSettings();

        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_SE_EDIT);
        args.putString("badgeId", rpcId);
        args.putBoolean(PARAM_IS_FROM_MY_PROFILE, isFromMyProfile);
        fragment.setArguments(args);

        return fragment;
    }

    public static EventBadgeSettings newInstanceCreateBadgeME(ProfileDataBundle data) {
        final EventBadgeSettings fragment = new EventBadgeSettings();

        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_CREATE_BADGE);
        args.putParcelable("data", data);
        fragment.setArguments(args);

        return fragment;
    }

    public static EventBadgeSettings newInstanceEditBadgeME(String rpcId) {
        final EventBadgeSettings fragment = new EventBadgeSettings();

        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_EDIT_BADGE);
        args.putString("badgeId", rpcId);
        fragment.setArguments(args);

        return fragment;
    }

    public static EventBadgeSettings newInstanceEditProfileME(String rpcId, boolean isFromMyProfile) {
        final EventBadgeSettings fragment = new EventBadgeSettings();

        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_EDIT_PROFILE_EVENT);
        args.putString("badgeId", rpcId);
        args.putBoolean(PARAM_IS_FROM_MY_PROFILE, isFromMyProfile);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Writes into the existing argument bundle only, so it has an effect only after a factory
     * method has set arguments.
     */
    @Deprecated
    public void setNextEventId(String nextEventId) {
        Bundle args = getArguments();
        if(args != null) {
            args.putString(NEXT_EVENT_ID, nextEventId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Assumes arguments were set by a factory method, because getArguments() returning null
        // would throw here.
        scenario = getArguments().getInt(PARAM_SCENARIO);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_badge_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After a configuration change the child fragment manager restores its children itself.
        // Adding them again on every view creation would stack duplicate panels.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            BadgePanelFragment editBadgePanel = new BadgePanelFragment();

            // The panel receives this fragment's own bundle, with scenario, data or badgeId,
            // rather than a copy. So the IS_SINGLE flag written below lands in both.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean(IS_SINGLE, isSingle);
            editBadgePanel.setArguments(args);

            ft.add(R.id.badge_edit_panel, editBadgePanel);

            if(isSingle) {
                // Passes true for the three edit factories, which put a badgeId, and false for the
                // create and complete factories, which do not.
                ProfileSettingsFragment profileSettingsFragment = ProfileSettingsFragment.newInstance(args.getString("badgeId") != null);
                ft.add(R.id.general_settings_panel, profileSettingsFragment);
            }
            ft.commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.badge_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for submit even when the panel is missing or its badge has not loaded, so
        // the click is consumed without doing anything.
        if (item.getItemId() == R.id.submit) {
            final BadgePanelFragment badgePanelFragment = (BadgePanelFragment) getChildFragmentManager().findFragmentById(R.id.badge_edit_panel);
            if (badgePanelFragment != null && badgePanelFragment.isBadgeLoaded()) {
                // The name is required
                if(TextUtils.isEmpty(badgePanelFragment.nameEditText.getText().toString())){
                    Utils.showAlert(getActivity(), getString(R.string.plase_enter_your_name));
                } else {
                    // Each handler's doOnTerminate switches back to CONTENT when its chain
                    // completes or fails.
                    mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

                    // save() emits a String array, and only its first element continues downstream
                    // as the saved id.
                    final Observable<String> saveProfileOb = badgePanelFragment.save()
                            .map(names -> names[0]);

                    switch (scenario) {
                        case SCENARIO_ME_CREATE_BADGE:
                        case SCENARIO_ME_EDIT_BADGE:
                            handleMeCreateOrEditBadgeScenario(saveProfileOb);
                            break;

                        case SCENARIO_ME_EDIT_PROFILE_EVENT:
                        case SCENARIO_SE_EDIT:
                            handleMeOrSeEditEventProfile(saveProfileOb);
                            break;

                        case SCENARIO_SE_COMPLETE:
                            handleSeComplete(saveProfileOb);
                            break;
                        case SCENARIO_ME_COMPLETE:
                            handleMeCreateOrEditBadgeScenario(saveProfileOb);
                            break;
                    }
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Save first, then refresh the own attendee, badges and all attendees in parallel. Badge and
     * all-attendee failures become null and do not stop the zip. A failure of the own-attendee
     * refresh turns the whole zip result into a null id. For example, if updateMyAttendee errors,
     * s arrives as null: no profile is opened, but the activity still finishes. A failure in save
     * itself skips the refresh and reaches the error callback.
     */
    private void handleMeOrSeEditEventProfile(Observable<String> saveProfileOb) {
        addSubscriptionOnDestroy(
                saveProfileOb
                        .flatMap(s -> Observable.zip(
                                // refresh own attendee, badges and all attendees
                                mReactiveDataFacade.updateMyAttendee(),
                                mReactiveDataFacade.updateMyBadges().onErrorReturn(throwable -> null),
                                mReactiveDataFacade.updateAttendeeAll().onErrorReturn(throwable -> null),
                                (attendee, badges, attendees) -> attendee.id
                        ).onErrorReturn(throwable -> null))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> mProgressLayout.switchState(ProgressLayout.State.CONTENT))
                        .subscribe(s -> {
                            // The profile screen opens only when the refreshed attendee id is
                            // known and the screen was not started from the user's own profile.
                            // Otherwise the activity is just finished.
                            if (s != null && !getArguments().getBoolean(PARAM_IS_FROM_MY_PROFILE, false)) {
                                getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(s).build());
                            }
                            getActivity().finish();
                        }, throwable -> Utils.userError(getActivity(),
                                throwable, getString(R.string.couldnt_proceed_now_error_message),
                                "save profile failed")
                        )
        );
    }

    /**
     * After saving, the badge refresh runs and any failure there is mapped to null. The map then
     * puts the saved id back, so only a save error reaches userError.
     */
    private void handleMeCreateOrEditBadgeScenario(Observable<String> saveProfileOb) {
        addSubscriptionOnDestroy(
                saveProfileOb
                        .flatMap(id -> mReactiveDataFacade.updateMyBadges().onErrorReturn(throwable -> null)
                                .map(badges -> id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> mProgressLayout.switchState(ProgressLayout.State.CONTENT))
                        .subscribe(id -> {
                            getActivity().finish();
                        }, throwable -> Utils.userError(getActivity(),
                                throwable, getString(R.string.couldnt_proceed_now_error_message),
                                "create badge error")
                        )
        );
    }

    /**
     * Chain for completing a profile with check-in: save, refresh the own attendee, then check in
     * with the saved id. Next it reports profile creation and refreshes badges, attendee and all
     * attendees before opening the timeline. Each step starts only after the previous one emits,
     * so check-in always uses the freshly saved id.
     */
    private void handleSeComplete(Observable<String> saveAttendeeProfileOb) {
        addSubscriptionOnDestroy(saveAttendeeProfileOb
                .flatMap(s -> mReactiveDataFacade.updateMyAttendee()
                        .flatMap(attendee -> {
                            // The attendee passed to newInstanceCompleteProfileSE takes priority.
                            // If none was passed, the copy read from preferences through mMapper
                            // is used.
                            EventbriteAttendee eventbriteAttendee = Utils.nullSafe
                                    (() -> (EventbriteAttendee) getArguments().getParcelable(PARAM_EVENTBRITE_ATTENDEE));
                            if(eventbriteAttendee == null) {
                                eventbriteAttendee = EventbriteAttendee.readFromPrefs(mSharedPreferences, mMapper);
                            }

                            Observable<String[]> checkinOb;
                            if(eventbriteAttendee != null) {
                                // With an attendee known, check-in sends its email, orderId and
                                // barcode together with the saved id and the injected eventId.
                                checkinOb = mSocialProvider.eventbriteCheckin(
                                        getActivity(),
                                        s,
                                        eventbriteAttendee.email,
                                        eventbriteAttendee.orderId,
                                        eventbriteAttendee.barcode,
                                        eventId);
                            } else {
                                // Without any attendee, a plain check-in is made with only the
                                // event id and the saved id.
                                checkinOb = mSocialProvider.checkin(eventId, s);
                            }

                            return checkinOb
                                    .doOnNext(checkinResult -> mKeenHelper.reportProfileCreated());
                        })
                )
                .flatMap(checkinResult -> Observable.merge(
                        mReactiveDataFacade.updateMyBadges(),
                        mReactiveDataFacade.updateMyAttendee(),
                        mReactiveDataFacade.updateAttendeeAll()
                ).onErrorReturn(throwable -> null)
                        .count())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mProgressLayout.switchState(ProgressLayout.State.CONTENT))
                .subscribe(integer -> {
                    // SE done, open timeline
                    getBaseActivity().switchContent(TimeLineFragment.newInstance(), true, false);
                }, throwable -> {
                            // The JSON-RPC error may arrive wrapped one level deep in an
                            // ExplainedException, so it is unwrapped before the type check.
                            Throwable cause = throwable;
                            if(throwable instanceof ExplainedException) {
                                cause = throwable.getCause();
                            }
                            if(cause instanceof JsonRpcException){
                                String errorMessage = ((JsonRpcException)cause).mRpcError.message;

                                Timber.d(errorMessage);
                                // A check-in rejected with a message containing "already used"
                                // clears the stored attendee so it is not sent again. It then
                                // shows a dialog whose OK button opens the login screen for the
                                // same eventId. The return skips the generic error message.
                                if(errorMessage.contains("already used")){
                                    EventbriteAttendee.removeFromPrefs(mSharedPreferences);

                                    final FragmentActivity activity = getActivity();
                                    // If the fragment is already detached, the stored attendee is
                                    // still cleared. Neither the dialog nor the generic error is
                                    // shown.
                                    if(activity == null)
                                        return;

                                    new AlertDialog.Builder(activity)
                                            .setTitle(R.string.alert)
                                            .setMessage(R.string.ticket_is_already_used_try_again)
                                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                                getBaseActivity().switchContent(
                                                        EventbriteLoginFragment.newInstance(eventId));
                                            })
                                            .create()
                                            .show();
                                    return;
                                }
                            }

                            // Any other failure, including JSON-RPC errors with other messages,
                            // gets the generic message. The original throwable is passed, not the
                            // unwrapped cause.
                            Utils.userError(getActivity(),
                                    throwable, getString(R.string.couldnt_proceed_now_error_message),
                                    "checkin failed");
                        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results delivered to this fragment are first handed to the badge panel child, which
        // lives in the badge_edit_panel container, and then to the default handling.
        Fragment mediaFragment = getChildFragmentManager().findFragmentById(R.id.badge_edit_panel);
        if(mediaFragment != null) {
            mediaFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTitle(Context context) {
        boolean isCompletingProfile = false;
        // Reads the scenario from the arguments rather than from the field, so the title does not
        // depend on onCreate having run. Scenarios 4 and 6 give the complete-profile title, and
        // all others give profile settings.
        final int scenario = getArguments().getInt(PARAM_SCENARIO);
        if(scenario == SCENARIO_SE_COMPLETE ||
                scenario == SCENARIO_ME_COMPLETE) {
            isCompletingProfile = true;
        }
        return context.getString(isCompletingProfile ?
                R.string.complete_profile : R.string.profile_settings);
    }
}
