/*
 * Runs an action only for a signed-in, non-banned attendee, and otherwise steers the user to sign
 * up, log in or complete a profile. loginedAction takes the first attendee update. When that
 * attendee is null, loginOrCompleteProfileFragment picks the screen to offer. The result is
 * handled on the main thread: the action runs, a banned dialog shows, or a confirm dialog offers
 * the chosen fragment through switchContent. The choice of screen depends on the injected isSingle
 * flag, the first profile update, the app config's hasEventbrite, and a record read from
 * SharedPreferences with the injected ObjectMapper. Every instance method reads the injected
 * fields, so they must be set before use.
 */
package com.brivivel.android.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Pair;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class FlowUtils {

    @Inject HoustonProvider mHoustonProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    /**
     * When false, loginOrCompleteProfileFragment offers the plain signup builder without reading
     * the profile or the config.
     */
    @Inject @IsSingle boolean isSingle;
    @Inject @EventId String eventId;
    @Inject @ForApplication SharedPreferences mSharedPreferences;
    @Inject ObjectMapper mMapper;

    public FlowUtils() {
    }

    /**
     * Tries to get an brivivel attendee from the existing attendee updates pipeline.
     * If failed prompts user to either create a profile or eventbrite or login
     * Uses activity#switchContent(fragment) to prompt user
     */
    public Subscription loginedAction(final Action0 action,
                                      final BaseActivity activity) {

        // Wraps the no-argument action so both overloads share one flow; the attendee is ignored.
        return loginedAction(new Action1<Attendee>() {
            @Override
            public void call(Attendee attendee) {
                action.call();
            }
        }, activity);
    }

    /**
     * Returns the Subscription so the caller can cancel the flow before it reaches the dialog or
     * the action.
     */
    public Subscription loginedAction(final Action1<Attendee> action,
                                      final BaseActivity activity) {

        // first() limits the flow to one attendee value, so the action runs at most once per call;
        // if the updates complete without a value, first signals an error that reaches the error
        // handler below.
        return mReactiveDataFacade.getMyAttendeeUpdates().first()
                .flatMap(new Func1<Attendee, Observable<Pair<Attendee, BaseAppFragment>>>() {
                    @Override
                    public Observable<Pair<Attendee, BaseAppFragment>> call(Attendee attendee) {
                        if (attendee == null) {
                            // The null attendee is paired with the chosen fragment so the
                            // subscriber can tell this outcome from a known attendee.
                            return loginOrCompleteProfileFragment().map(
                                    new Func1<BaseAppFragment, Pair<Attendee, BaseAppFragment>>() {
                                        @Override
                                        public Pair<Attendee, BaseAppFragment> call(
                                                BaseAppFragment f) {
                                            return Pair.create((Attendee) null, f);
                                        }
                                    }
                            );

                        } else {
                            // A known attendee needs no fragment, so the second slot is null.
                            Pair<Attendee, BaseAppFragment> data = Pair.create(attendee,
                                    (BaseAppFragment) null);
                            return Observable.just(data);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Attendee, BaseAppFragment>>() {
                    @Override
                    public void call(Pair<Attendee, BaseAppFragment> attendeeBaseAppFragmentPair) {

                        // This callback runs on the main thread because of the observeOn above,
                        // which Android requires for showing dialogs and switching content.
                        Attendee attendee = attendeeBaseAppFragmentPair.first;
                        // The ban check wins: a banned attendee gets the banned dialog even though
                        // an attendee is present.
                        boolean isBanned = (attendee != null) ? attendee.isBanned() : false;

                        BaseAppFragment fragment = attendeeBaseAppFragmentPair.second;

                        if (!isBanned && (fragment == null) && (attendee != null)) {
                            action.call(attendee);
                        } else if (isBanned) {
                            showBannedDialog(activity);
                        } else {
                            // Reached when the attendee is null, with the fragment chosen by
                            // loginOrCompleteProfileFragment.
                            showCreateProfileFragment(fragment, activity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from any step, including a failed profile or config lookup, end
                        // here and are shown through Utils.userError; the action does not run.
                        Utils.userError(activity, throwable,
                                "Error", "login flow error");
                    }
                }
        );

    }

    /**
     * The fragment is shown only if the user confirms; cancel just dismisses the dialog and
     * nothing else happens.
     */
    public static void showCreateProfileFragment(final BaseAppFragment fragment,
                                                 final BaseActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.create_profile_or_login)
                .setMessage(R.string.create_profile_info_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.switchContent(fragment);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Informational only: the single button dismisses the dialog and no action follows.
     */
    public static void showBannedDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.profile_restricted)
                .setMessage(R.string.profile_restricted_info_message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shorthand for the variant below with no prefill bundle.
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment() {
        return loginOrCompleteProfileFragment(null);
    }

    /**
     * Emits one fragment. Without isSingle it emits the SignupFragmentBuilder result. With
     * isSingle it emits SignupFragment when the first profile is null, and otherwise a choice
     * driven by the first app config. The bundle is used only in the branch without hasEventbrite;
     * in the hasEventbrite branch the prefill comes from the saved attendee instead.
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment(
            final ProfileDataBundle bundle) {

        if (isSingle) {
            return mReactiveDataFacade.getProfileUpdates().first()
                    .flatMap(new Func1<Profile, Observable<BaseAppFragment>>() {
                        @Override
                        public Observable<BaseAppFragment> call(Profile profile) {
                            if (profile == null) {
                                return Observable.just(SignupFragment.newInstance());
                            } else {
                                return mHoustonProvider.getApplicationConfig().first()
                                        .map(new Func1<AppStageConfig, BaseAppFragment>() {
                                            @Override
                                            public BaseAppFragment call(
                                                    AppStageConfig appStageConfig) {

                                                final BaseAppFragment fragment;
                                                // With hasEventbrite true and a saved attendee that
                                                // has a barcode but no orderId, the completion
                                                // screen opens prefilled from that record; if
                                                // neither field is set, or no record exists, the
                                                // login fragment opens for the injected eventId.
                                                if (appStageConfig.data.hasEventbrite()) {
                                                    EventbriteAttendee eventbriteAttendee =
                                                            EventbriteAttendee.readFromPrefs(
                                                                    mSharedPreferences, mMapper);
                                                    if ((eventbriteAttendee != null) &&
                                                            ((eventbriteAttendee.orderId != null)
                                                                    || (eventbriteAttendee.barcode != null))) {

                                                        fragment = EventBadgeSettings
                                                                .newInstanceCompleteProfileSE(
                                                                        ProfileDataBundle.fromEventbriteAttendee(
                                                                                eventbriteAttendee
                                                                        ),
                                                                        eventbriteAttendee
                                                                );
                                                    } else {
                                                        fragment = EventbriteLoginFragment
                                                                .newInstance(eventId);
                                                    }
                                                } else {
                                                    // A null bundle is passed to
                                                    // newInstanceCompleteProfileSE just as a non-null
                                                    // one is, so the completion screen opens without
                                                    // prefill.
                                                    if (bundle != null) {
                                                        fragment = EventBadgeSettings
                                                                .newInstanceCompleteProfileSE(
                                                                        bundle, null);
                                                    } else {
                                                        fragment = EventBadgeSettings
                                                                .newInstanceCompleteProfileSE(
                                                                        (ProfileDataBundle) null,
                                                                        null
                                                                );
                                                    }
                                                }
                                                return fragment;
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // Observable.just evaluates its argument at call time, so this fragment is built right
            // away, unlike the isSingle branch, which waits for subscription.
            return Observable.just(new SignupFragmentBuilder().build());
        }

    }

    /**
     * Emits one Boolean: true when the first profile is banned, and otherwise the banned flag of
     * the first attendee update.
     */
    public Observable<Boolean> isBanned() {
        return mReactiveDataFacade.getProfileUpdates().flatMap(
                new Func1<Profile, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Profile profile) {
                        // A banned profile short-circuits the check without subscribing to
                        // attendee updates.
                        if (profile.isBanned) {
                            return Observable.just(true);
                        } else {
                            return mReactiveDataFacade.getMyAttendeeUpdates().map(
                                    new Func1<Attendee, Boolean>() {
                                        @Override
                                        public Boolean call(Attendee attendee) {
                                            return attendee.isBanned;
                                        }
                                    });
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    // Placed before first so that any error in the chain becomes false, which
                    // first then takes as the single result.
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .first();
    }
}
