/*
 * Abstract login screen that signs a user in by email and password or through a social network,
 * then refreshes the user's data and opens the next screen. Every successful path ends in
 * loginedAction: email flows go through loginOrRegiter with an empty SocialPerson, while social
 * flows run loginSocialNetwork, onLoginSuccess to fetch the current person, and
 * onRequestSocialPersonSuccess to log in on the server. onCreate must run first, since it builds
 * the social network manager the other methods use; listeners are cleared in onPause and set again
 * in onResume.
 */
package com.brivivel.android.app.fragments.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.rpc.RpcError;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class BaseLoginFragment extends BaseAppFragment
        implements OnLoginCompleteListener, OnRequestSocialPersonCompleteListener, Injectable {

    /**
     * When set before login, loginedAction steers toward this event: an existing user sees its
     * card, or MainActivity is started for it if already checked in, and a new user's profile
     * screen carries it along.
     */
    public String nextEventId;
    @AppId
    @Inject
    String appId;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    ObjectMapper mMapper;
    @Inject
    KeenHelper mKeenHelper;
    @Inject
    AppMetadataHelper mAppMetadataHelper;

    @Inject
    FlowUtils mFlowUtils;

    /**
     * Created in onCreate; onResume, onPause and loginSocialNetwork all assume onCreate has run.
     */
    private SocialNetworkManager mSocialNetworkManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        // This fragment receives both the login result and the current-person result of every
        // initialized network.
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
        }
    }

    protected void loginWithEmail(String email, String password) {
        showProgress();

        // The server's answer is reduced to one boolean, true when its action is register, which
        // loginedAction treats as a new user.
        loginOrRegiter(
                mSocialProvider.login(email, password)
                        .map(loginResponse -> loginResponse.action == LoginResponse.Action.register)
                        .lift(RxUtils.mapError(throwable -> {
                            // Only JSON-RPC failures are rewritten and other errors pass through
                            // unchanged. Example: a server message "Email not found" becomes an
                            // ExplainedException with the localized incorrect-email-or-password
                            // text, while any other message is kept as the text; the original
                            // error stays as the cause.
                            if (throwable instanceof JsonRpcException) {
                                JsonRpcException jsonRpcException = (JsonRpcException) throwable;
                                RpcError error = jsonRpcException.mRpcError;
                                if (error.message.equals("wrong_email_pass")
                                        || error.message.equals("Email not found")) {
                                    throwable = new ExplainedException(
                                            getString(R.string.incorrect_email_or_password),
                                            throwable);
                                } else {
                                    throwable = new ExplainedException(error.message, throwable);
                                }
                            }
                            return throwable;
                        }))
                , email);
    }

    protected void signupWithEmail(String email, String password) {
        showProgress();

        // Registration maps the same two server messages to the incorrect-email-or-password text,
        // passed as message and text pairs to RxUtils.explainRpcErrors.
        loginOrRegiter(
                mSocialProvider.register(email, password)
                        .map(loginResponse -> loginResponse.action == LoginResponse.Action.register)
                        .lift(RxUtils.explainRpcErrors(
                                "wrong_email_pass", getString(R.string.incorrect_email_or_password),
                                "Email not found", getString(R.string.incorrect_email_or_password)))
                , email);
    }

    /**
     * Runs the login or registration, delivers its result on the main thread and is unsubscribed
     * in onDestroy. Success passes the new-user flag to loginedAction with an empty SocialPerson,
     * since an email account has no social profile.
     */
    private void loginOrRegiter(Observable<Boolean> authAction, String email) {
        addSubscriptionOnDestroy(
                authAction.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> loginedAction(aBoolean, new SocialPerson()), throwable -> {
                                    hideProgress();
                                    // An email already in use gets its own dialog whose Log in
                                    // button opens LoginFragment prefilled with that email; any
                                    // other failure shows the generic unknown-error message.
                                    if (throwable instanceof JsonRpcException &&
                                            "Email is already used".equals(((JsonRpcException) throwable).mRpcError.message)) {
                                        Dialog dialog = new AlertDialog.Builder(getActivity())
                                                .setMessage(R.string.this_email_is_already_used_error)
                                                .setPositiveButton(R.string.log_in,
                                                        (dialogInterface, which) -> {
                                                            getBaseActivity().switchContent(LoginFragment.newInstance(email));
                                                        })
                                                .setNegativeButton(android.R.string.cancel, null)
                                                .create();

                                        // Dismissing the dialog when the view is destroyed keeps
                                        // it from outliving the fragment's view.
                                        addSubscriptionOnDestroyView(Subscriptions.create(dialog::dismiss));
                                        dialog.show();
                                    } else {
                                        Utils.userError(getBaseActivity(), throwable, getString(R.string.unknown_error), "Problem while signin/signup");
                                    }
                                }
                        ));
    }

    /**
     * concat runs five refreshes one after another: the profile twice, then attendee, badges and
     * the event list. Only the last emitted value goes on; a failure anywhere is logged and
     * replaced by null, so a next screen is still chosen. Progress hides once that screen is
     * created, and the subscription ends with the view.
     */
    protected void loginedAction(Boolean isNewUser, SocialPerson sp) {
        Timber.d("loginedAction");

        // Refresh the user's data first, then pick the screen to show next.
        addSubscriptionOnDestroyView(
                Observable.concat(
                        mReactiveDataFacade.updateProfile().doOnNext(profile -> {
                            // Runs for each profile the first refresh emits, and reports a created
                            // profile only for a new user outside single mode.
                            if (isNewUser && !mAppMetadataHelper.isSingle()) {
                                mKeenHelper.reportProfileCreated();
                            }
                        }),
                        mReactiveDataFacade.updateProfile(),
                        mReactiveDataFacade.updateMyAttendee(),
                        mReactiveDataFacade.updateMyBadges(),
                        mReactiveDataFacade.updateEventTuplesList()

                )
                        .last()
                        .doOnError(throwable -> Timber.e(throwable, "data update failed"))
                        .onErrorReturn(v -> null)
                        .flatMap(val -> {
                            // Four cases pick the next screen, checked in order: single mode, new
                            // user, no pending event, pending event.
                            Observable<BaseAppFragment> result;
                            if (mAppMetadataHelper.isSingle()) {
                                // In single mode the attendee is fetched again: one present leads
                                // to the timeline, none to the fragment FlowUtils returns for that
                                // profile data, built from the social person, which is empty after
                                // an email login.
                                result = mReactiveDataFacade.updateMyAttendee().flatMap(attendee ->
                                        attendee != null ?
                                                Observable.just(TimeLineFragment.newInstance()) :
                                                mFlowUtils.loginOrCompleteProfileFragment(ProfileDataBundle.fromSocialPerson(sp))
                                );
                            } else if (isNewUser) {
                                // A new user outside single mode goes to the profile-completing
                                // badge settings screen, carrying the pending event id when there
                                // is one.
                                EventBadgeSettings eventBadgeSettings = EventBadgeSettings.newInstanceCompleteProfileME(ProfileDataBundle.fromSocialPerson(sp));
                                if (nextEventId != null) {
                                    eventBadgeSettings.setNextEventId(nextEventId);
                                }
                                result = Observable.just(eventBadgeSettings);
                            } else if (nextEventId == null) {
                                result = Observable.just(EventsListFragment.newInstance());
                            } else {
                                // Takes only the first emitted event list, flattens it and asks
                                // whether any tuple matches the pending id and is both attended
                                // and checked in; exists emits one boolean, false for an empty
                                // list. Example: nextEventId "e1" with a tuple for "e1" attended
                                // but not checked in gives false, so the event card opens.
                                result = mReactiveDataFacade.updateEventTuplesList().first().flatMapIterable(UtilityFunctions.identity()).exists(eventTuple -> eventTuple.first.id.equals(nextEventId) && eventTuple.first.attended && eventTuple.first.attendee.checkedIn)
                                        .map(aBoolean -> {
                                                    if (aBoolean) {
                                                        // A checked-in event starts MainActivity with the
                                                        // app id and event id as arguments, while this
                                                        // screen still switches to the events list.
                                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                                        BaseAppActivity.putArgs(intent, appId, nextEventId);
                                                        startActivity(intent);
                                                        return EventsListFragment.newInstance();
                                                    } else {
                                                        return EventCardFragment.newInstance(nextEventId);
                                                    }
                                                }
                                        );

                            }
                            return result;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(created -> hideProgress())
                        .subscribe(fragment -> {
                            // The badge settings screen is opened after a base screen, the events
                            // list normally or the timeline in single mode; any other fragment
                            // replaces the content at once.
                            if (!mAppMetadataHelper.isSingle() && fragment instanceof EventBadgeSettings) {
                                getBaseActivity().switchContent(EventsListFragment.newInstance(), true, false);
                                getBaseActivity().switchContent(fragment);
                            } else if (mAppMetadataHelper.isSingle() && fragment instanceof EventBadgeSettings) {
                                getBaseActivity().switchContent(TimeLineFragment.newInstance(), true, false);
                                getBaseActivity().switchContent(fragment);
                            } else {
                                getBaseActivity().switchContent(fragment, true, false);
                            }

                        }, throwable -> {
                            // Reached when choosing or opening the next screen fails; refresh
                            // errors were already replaced by null above.
                            hideProgress();
                            Utils.userError(getBaseActivity(), throwable, getString(R.string.unknown_error), "Problem while signin/signup");
                        })
        );

    }

    @Override
    public void onLoginSuccess(int networkId) {
        Timber.d("onLoginSuccess: " + networkId);
        // Any pending current-person request is cancelled first, so only the new one remains.
        mSocialNetworkManager.getSocialNetwork(networkId).cancelGetCurrentSocialPersonRequest();
        mSocialNetworkManager.getSocialNetwork(networkId).requestCurrentPerson();
    }

    @Override
    public void onError(int networkId, String message, String errorType, Object data) {
        hideProgress();
        handleError(networkId, errorType, data);
    }

    @Override
    public void onRequestSocialPersonSuccess(int networkId, SocialPerson socialPerson) {
        Timber.d("onRequestSocialPersonSuccess: " + socialPerson.name);

        // defer rebuilds the chain on each subscription, so retry(3) makes a fresh server login
        // and metadata save each time, up to four attempts in all, logging each failure. The login
        // response is carried through the metadata save so its register action can mark a new
        // user.
        addSubscriptionOnDestroy(
                Observable.defer(() -> mSocialProvider.login(Utils.getBrivivelSocialNetworkById(networkId), socialPerson.id)
                        .flatMap(loginResponse -> RxUtils.saveSocialMetadata(socialPerson, networkId, mSocialProvider, mMapper)
                                .map(o -> loginResponse)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> Timber.e(throwable, "ERROR"))
                        .retry(3L).first()
                        .subscribe(loginResponse -> {
                                    loginedAction(loginResponse.action == LoginResponse.Action.register, socialPerson);
                                }
                                , throwable -> {
                                    hideProgress();
                                    Utils.userError(
                                        getActivity(),
                                        throwable,
                                        getString(R.string.can_not_request_social_data),
                                        "request social person error"
                                    );
                                })
        );

    }

    /**
     * Does nothing once the fragment has no activity. Otherwise it shows the second argument as an
     * alert unless data equals "canceled"; a null errorType still shows as the text null.
     */
    protected void handleError(int networkId, String socialNetworkName, Object data) {
        Timber.d("handleError: " + networkId + " with message: " + socialNetworkName);
        final FragmentActivity mActivity = getActivity();
        if (mActivity == null) {
            return;
        }

        if (data == null || !data.equals("canceled")) {
            Utils.showAlert(mActivity, "" + socialNetworkName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listeners cleared, no login or person callback reaches this fragment until
        // onResume sets them again.
        mSocialNetworkManager.setOnInitializationCompleteListener(null);

        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener((OnLoginCompleteListener) null);
            socialNetwork.setOnRequestCurrentPersonCompleteListener((OnRequestSocialPersonCompleteListener) null);
        }
    }

    protected void loginSocialNetwork(int networkId) {
        showProgress();

        // A network that isn't connected has any pending login cancelled and a new one started; a
        // connected one goes straight to fetching the current person.
        if (!mSocialNetworkManager.getSocialNetwork(networkId).isConnected()) {
            mSocialNetworkManager.getSocialNetwork(networkId).cancelLoginRequest();
            mSocialNetworkManager.getSocialNetwork(networkId).requestLogin();
        } else {
            onLoginSuccess(networkId);
        }
    }

    // The social buttons of the subclasses (SocialButtonsFragment.SocialButtonsListener), by the
    // library's network ids: Twitter 1, LinkedIn 2, Google+ 3, Facebook 4.
    public void onLinkedInClick() {
        loginSocialNetwork(2);
    }

    public void onFacebookClick() {
        loginSocialNetwork(4);
    }

    public void onTwitterClick() {
        loginSocialNetwork(1);
    }

    public void onGooglePlusClick() {
        loginSocialNetwork(3);
    }

    /**
     * showProgress is called when each email or social login starts; hideProgress on each failure
     * and once the next screen is created.
     */
    protected abstract void showProgress();

    protected abstract void hideProgress();

}
