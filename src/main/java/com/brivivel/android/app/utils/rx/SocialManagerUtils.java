/*
 * Wraps the callback-style requests of the social network library (login, current person, posting,
 * friend add, remove and check) in RxJava 1 Observables, and keeps one SocialNetworkManager
 * fragment per activity under a fixed tag. Each request Observable registers the matching cancel
 * call as its unsubscribe action before it issues the request, so unsubscribing stops the pending
 * request. Success callbacks emit one value and complete, and error callbacks are turned into a
 * RuntimeException by createSocialException. startSNcheckRoutine chains these pieces: it pairs the
 * network's current person with the stored profile, compares account ids, and may ask the user
 * through showYesNoDialog before it reconnects and refreshes the profile.
 */
package com.brivivel.android.app.utils.rx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkException;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnCheckIsFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestAddFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class SocialManagerUtils {

    public static final String SN_MANAGER_TAG = "SN_MANAGER_TAG";

    /**
     * SocialNetworkManager is a fragment. We keep our own instance of it in the activity's
     * fragment manager under {@link #SN_MANAGER_TAG}.
     *
     * @return was manager already created?
     */
    public static boolean isSocialNetworkManagerInitialized(Fragment parent) {
        // The parent fragment must be attached, because its activity's support fragment manager is
        // the only place the manager is looked up.
        FragmentManager fm = parent.getActivity().getSupportFragmentManager();
        SocialNetworkManager mgr = (SocialNetworkManager) fm.findFragmentByTag(SN_MANAGER_TAG);
        return mgr != null;
    }

    /**
     * @see #isSocialNetworkManagerInitialized
     */
    public static SocialNetworkManager initializeSocialManager(Fragment parent) {
        // The lookup and the creation use the same tag, so an existing manager is reused and its
        // configured networks are not built again.
        FragmentManager fm = parent.getActivity().getSupportFragmentManager();

        SocialNetworkManager mgr = (SocialNetworkManager) fm.findFragmentByTag(SN_MANAGER_TAG);
        if (mgr == null) {
            // Credentials and permissions come from string resources of the parent fragment;
            // Google Plus and Facebook are enabled without extra arguments.
            mgr = SocialNetworkManager.Builder.from(parent.getActivity())
                    .twitter(parent.getString(R.string.twitter_key), parent.getString(R.string.twitter_secret)).googlePlus().facebook()
                    .linkedIn(parent.getString(R.string.linkedin_consumer_key), parent.getString(R.string.linkedin_consumer_secret), parent.getString(R.string.linked_in_permissions))
                    .build();

            // commitAllowingStateLoss lets the add go ahead even after the activity saved its
            // state. The transaction is scheduled rather than run at once, so findFragmentByTag
            // sees the new manager only after it executes; the instance returned here can be used
            // straight away.
            fm.beginTransaction().add(mgr, SN_MANAGER_TAG).commitAllowingStateLoss();
        }

        return mgr;
    }

    /**
     * @return {@link Observable} emitting the network id once the network is logged in.
     * On unsubscribe the pending login request is cancelled; errors are sent as
     * onError({@link RuntimeException}).
     */
    public static Observable<Integer> loginObservable(SocialNetwork network) {
        // A subscriber that is already unsubscribed gets nothing, and no login request is made.
        return Observable.create(subscriber -> {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            // An already connected network emits its own id at once and completes, with no
            // listener and no cancel action registered.
            if (network.isConnected()) {
                subscriber.onNext(network.getID());
                subscriber.onCompleted();
            } else {
                // The cancel action is added before requestLogin, so an unsubscribe during the
                // login flow cancels that login request.
                subscriber.add(Subscriptions.create(network::cancelLoginRequest));
                network.requestLogin(new OnLoginCompleteListener() {
                    @Override
                    public void onLoginSuccess(int networkId) {
                        subscriber.onNext(networkId);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int networkId, String s, String errorMessage, Object o) {
                        // The network id from the callback goes into the message, e.g. id 4 with
                        // reason "denied" gives "login failed for sn 4, reason: denied".
                        subscriber.onError(createSocialException(networkId, "login", errorMessage));
                    }
                });
            }
        });
    }

    /**
     * Emits the logged-in user's SocialPerson once and completes; startSNcheckRoutine zips it with
     * the stored profile.
     */
    public static Observable<SocialPerson> requestPersonObservable(SocialNetwork network) {
        return Observable.create(subscriber -> {
            subscriber.add(Subscriptions.create(network::cancelGetSocialPersonRequest));
            network.requestCurrentPerson(new OnRequestSocialPersonCompleteListener() {
                @Override
                public void onRequestSocialPersonSuccess(int networkId, SocialPerson person) {
                    subscriber.onNext(person);
                    subscriber.onCompleted();
                }

                @Override
                public void onError(int networkId, String requestId, String errorMessage, Object data) {
                    subscriber.onError(createSocialException(networkId, "request person", errorMessage));
                }
            });
        });
    }

    /**
     * Builds the message from the request name, the network id and the library's reason text; the
     * returned exception becomes the onError value of every request Observable here.
     */
    static RuntimeException createSocialException(int networkId, String requestName, String errorMessage) {
        return new RuntimeException(String.format("%s failed for sn %d, reason: %s", requestName, networkId, errorMessage));
    }

    /**
     * Emits the network id reported by the posting callback, then completes.
     */
    public static Observable<Integer> sendMessageObservable(SocialNetwork network, String message) {
        return Observable.create(subscriber -> {
            subscriber.add(Subscriptions.create(network::cancelPostMessageRequest));
            network.requestPostMessage(message, new OnPostingCompleteListener() {
                @Override
                public void onPostSuccessfully(int i) {
                    // A success that arrives after unsubscribe is dropped, so no value reaches a
                    // subscriber that has gone.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onError(int i, String s, String errorMessage, Object o) {
                    subscriber.onError(createSocialException(i, "post message", errorMessage));
                }
            });
        });
    }

    /**
     * Same flow as sendMessageObservable, but posts the given file together with the message text.
     */
    public static Observable<Integer> sendPhotoObservable(SocialNetwork network, String message, File photo) {
        return Observable.create(subscriber -> {
            subscriber.add(Subscriptions.create(network::cancelPostPhotoRequest));
            network.requestPostPhoto(photo, message, new OnPostingCompleteListener() {
                @Override
                public void onPostSuccessfully(int i) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onError(int i, String s, String errorMessage, Object o) {
                    subscriber.onError(createSocialException(i, "post message", errorMessage));
                }
            });
        });
    }

    /**
     * Emits the network id from the callback once the library reports the add-friend request
     * complete; the string from the callback is not used.
     */
    public static Observable<Integer> addFirendObservable(SocialNetwork network, String twitterId) {
        return Observable.create(subscriber -> {
            subscriber.add(Subscriptions.create(network::cancelAddFriendRequest));
            network.requestAddFriend(twitterId, new OnRequestAddFriendCompleteListener() {
                @Override
                public void onRequestAddFriendComplete(int i, String s1) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onError(int i, String s, String errorMessage, Object o) {
                    subscriber.onError(createSocialException(i, "add friend", errorMessage));
                }
            });
        });
    }

    /**
     * Mirrors addFirendObservable, using the remove-friend request and its cancel call.
     */
    public static Observable<Integer> removeFirendObservable(SocialNetwork network, String twitterId) {
        return Observable.create(subscriber -> {
            subscriber.add(Subscriptions.create(network::cancelRemoveFriendRequest));
            network.requestRemoveFriend(twitterId, new OnRequestRemoveFriendCompleteListener() {
                @Override
                public void onRequestRemoveFriendComplete(int i, String s1) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        subscriber.onCompleted();
                    }
                }

                @Override
                public void onError(int i, String s, String errorMessage, Object o) {
                    subscriber.onError(createSocialException(i, "remove friend", errorMessage));
                }
            });
        });
    }

    /**
     * Emits whether the given id is a friend, as reported by the check callback, then completes.
     */
    public static Observable<Boolean> checkFriendObservable(SocialNetwork network, String twitterId) {
        return Observable.create(subscriber -> {
            subscriber.add(Subscriptions.create(network::cancelCheckIsFriendRequest));
            // The listener is built before the request so the same instance can be passed to the
            // retry below.
            OnCheckIsFriendCompleteListener listener = new OnCheckIsFriendCompleteListener() {
                @Override
                public void onCheckIsFriendComplete(int i, String item, boolean b) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(b);
                        // onNext may cause the downstream to unsubscribe, so the state is checked
                        // again before onCompleted.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int i, String s, String errorMessage, Object o) {
                    subscriber.onError(createSocialException(i, "check is Friend", errorMessage));
                }
            };
            try {
                network.requestCheckIsFriend(twitterId, listener);
            } catch (SocialNetworkException e) {
                // Only this exact exception text leads to a retry. The same
                // cancelCheckIsFriendRequest registered as this stream's teardown runs first, then
                // the request is issued once more. A second failure, or any other message,
                // propagates.
                if ("Request is already running".equals(e.getMessage())) {
                    network.cancelCheckIsFriendRequest();
                    network.requestCheckIsFriend(twitterId, listener);
                } else {
                    throw e;
                }
            }
        });
    }

    /**
     * The returned Subscription owns the whole chain; unsubscribing it cancels the pending person
     * request and stops any later emission. Outcomes are only logged through Timber, as debug text
     * on success or as an error.
     */
    public static Subscription startSNcheckRoutine(Context context, SocialNetwork currentNetwork,
                                                   ReactiveDataFacade db,SocialProvider socialProvider,ObjectMapper mapper) {

        // Zip pairs the first person with the first profile update. requestPersonObservable
        // completes after one person, so at most one pair reaches flatMap.
        return Observable.zip(requestPersonObservable(currentNetwork), db.getProfileUpdates(),
                (person, profile) -> Pair.create(person, profile))
                .flatMap(pair -> {
                    SocialPerson person = pair.first;
                    Profile profile = pair.second;

                    com.brivivel.android.app.model.SocialNetwork currentBrivivelSN = Utils.getBrivivelSocialNetworkById(currentNetwork.getID());

                    // The enum constant's name is the key into profile.social, which maps each
                    // network name to its stored account id.
                    String brivivelSnName = currentBrivivelSN.name();
                    String oldSocialId = profile.social.get(brivivelSnName);

                    Observable<String> snConnectResponse;

                    // TextUtils.isEmpty treats both a missing key and an empty id as a network
                    // that was never connected.
                    if (TextUtils.isEmpty(oldSocialId)) {//if new Social Network
                        // Connect and fill the profile, then reload it with db.updateProfile; any
                        // failure along this chain becomes the text "new SN connect failed" rather
                        // than an error.
                        snConnectResponse = Utils.profileConnectAndFill(person, currentNetwork,socialProvider, mapper)
                                .flatMap(o -> db.updateProfile()).map(o -> "new SN connected").onErrorReturn(e -> "new SN connect failed");
                    } else {//if old social network was connected
                        // When no other network holds an account id, a stored id that differs from
                        // person.id is still accepted, and no dialog is shown.
                        if (oldSocialId.equals(person.id) || isLast(brivivelSnName, profile.social)) {//if SN is the same
                            // Either the stored id matches the logged-in person, or no other
                            // network holds an id, so nothing is changed.
                            snConnectResponse = Observable.just("SN is the same, OK");
                        } else {

                            // Example: stored Twitter id "A", logged-in person id "B", and another
                            // network holding id "F" leads here, and the user is asked whether to
                            // replace the account.
                            snConnectResponse = showYesNoDialog(context,
                                    context.getString(R.string.replace_social_network_question),
                                    context.getString(R.string.do_you_want_to_change_this_acoount))
                                    .flatMap((reconnectAnswer) -> {
                                        if(reconnectAnswer) {
                                            // Order matters: the old account id is disconnected
                                            // first, then the new person is connected and filled
                                            // in, then the profile is reloaded; a failure at any
                                            // step maps to "SN reconnection failed".
                                            return socialProvider.profileDisconnect(currentBrivivelSN, oldSocialId)
                                                    .flatMap(o -> Utils.profileConnectAndFill(person, currentNetwork, socialProvider, mapper))
                                                    .flatMap(o -> db.updateProfile()).map(o -> "SN reconnected").onErrorReturn(e -> "SN reconnection failed");
                                        } else {
                                            // Declining keeps the stored account unchanged and
                                            // only logs this text.
                                            return  Observable.just("User dont want to reconnect SN");
                                        }
                                    });
                        }
                    }

                    return snConnectResponse;
                }).subscribe((msg) -> Timber.d(msg), (e) -> Timber.e(e, "Error while SN check routine"));
    }

    /*
     * Returns true if no network OTHER than the one with {@param networkName}
     * has a non-empty account id in {@param networkAccountsMap}.
     *
     * Important note: method evaluates ONLY one social network with {@param networkName}
     */
    private static boolean isLast(String networkName, Map<String, String> networkAccountsMap) {
        // Example: with {TWITTER: "123", FACEBOOK: ""} and networkName TWITTER the loop finds no
        // other non-empty id and returns true; with FACEBOOK set to "9" it returns false on that
        // entry. A null value counts as empty, and an empty map returns true.
        for (String network: networkAccountsMap.keySet()) {
            if (!(network.equals(networkName)) && !TextUtils.isEmpty(networkAccountsMap.get(network))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Emits true for the positive button, and false for the negative button or a cancel such as
     * the back key, then completes. Each subscription shows a new dialog.
     */
    public static Observable<Boolean> showYesNoDialog(final Context context, final String title, final String message) {
        return Observable.create(
                new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        showDialog(subscriber);
                    }

                    private void showDialog(final Subscriber<? super Boolean> subscriber) {
                        // All three dialog callbacks go through this one action, so every way of
                        // closing the dialog ends in emitResult.
                        final Action1<Boolean> action = (result) -> emitResult(subscriber, result);

                        // The context must be able to host a dialog; the builder and show() run on
                        // the thread given by subscribeOn below.
                        new AlertDialog.Builder(context)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(context.getString(R.string.yes), (dialog, which) -> onPositive(action, dialog, which))
                                .setNegativeButton(android.R.string.no, (dialog, which) -> onNegative(action, dialog, which))
                                .setOnCancelListener(
                                        dialog -> onCancel(action, dialog)
                                ).create().show();
                    }

                    // Nothing is emitted to a subscriber that is already unsubscribed; the second
                    // check covers an unsubscribe made by the downstream during onNext.
                    private void emitResult(Subscriber<? super Boolean> subscriber, Boolean result) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                        }
                    }

                    private void onPositive(Action1<Boolean> action, DialogInterface dialog, int which) {
                        action.call(true);
                    }

                    private void onNegative(Action1<Boolean> action, DialogInterface dialog, int which) {
                        action.call(false);
                    }

                    // Dismissing the dialog without a button counts the same as answering no.
                    private void onCancel(Action1<Boolean> action, DialogInterface dialog) {
                        action.call(false);
                    }
                }
        ).subscribeOn(AndroidSchedulers.mainThread());
    }

}
