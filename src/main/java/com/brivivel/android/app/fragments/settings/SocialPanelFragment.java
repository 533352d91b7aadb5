/*
 * Shows a panel of social account rows, one switch row per network, and lets the user connect,
 * disconnect or edit each account. Profile, badge and social-settings streams are combined so that
 * each emission re-decides which rows are visible, their account names and their switch state. On
 * the badge screen, toggles are recorded in mapSwitchState and sent by save() as per-badge disable
 * flags. Connecting runs requestLogin, then onLoginSuccess, then requestCurrentPerson, then
 * onRequestSocialPersonSuccess, which connects the person on the server and reloads the profile;
 * disconnecting calls the provider and then reloads the profile.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.SocialSwitch;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Registers itself as the initialization, login and current-person listener of the social
 * networks, so each step of the connect flow calls back into this fragment.
 */
public class SocialPanelFragment extends BaseAppFragment implements
        SocialNetworkManager.OnInitializationCompleteListener,
        OnLoginCompleteListener, OnRequestSocialPersonCompleteListener {

    /**
     * Argument key for the badge-screen flag; the badge id travels under the literal key
     * "badgeId".
     */
    public static final String IS_FOR_BADGE = "isForBadge";
    /**
     * Prefix of a badge setting key that stores the inverse of a switch, e.g. network key K maps
     * to "disable_K", where true means the switch is off.
     */
    private static final String DISABLE = "disable_";
    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @InjectView(R.id.accounts_title_text_view)
    TextView accountsTitleTextView;

    @InjectView(R.id.social_panel_container)
    ViewGroup mButtonsLayout;

    //Order should be equal to SocialNetwork enum order
    @InjectViews({
            R.id.email_switch,
            R.id.twitter_switch,
            R.id.facebook_switch,
            R.id.google_switch,
            R.id.linkedin_switch})
    List<SocialSwitch> mSocialSwitches;

    @Inject
    ObjectMapper mMapper;

    @Inject
    SocialProvider mSocialProvider;

    /**
     * Toggles the user made on the badge screen, keyed by network name; save() sends only these
     * keys, and a later emission falls back to them when the badge has no stored value.
     */
    private Map<String, Boolean> mapSwitchState = new HashMap<>();
    private boolean isForBadge;
    private String badgeId;

    /**
     * Created in onCreate; every connect, login and disconnect call goes through it.
     */
    private SocialNetworkManager mSocialNetworkManager;

    @Override
    public void onAttach(final Activity activity) {
        // After the base attach, the activity's object graph fills the @Inject fields, which
        // requires the activity to be a BaseAppActivity.
        super.onAttach(activity);

        ((BaseAppActivity) getActivity()).getObjectGraph().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present, as newInstance sets them; badgeId may be null, which leaves
        // out the badge stream.
        badgeId = getArguments().getString("badgeId");
        isForBadge = getArguments().getBoolean(IS_FOR_BADGE);
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
        // Networks that are already initialized get their listeners at once; any exception here is
        // swallowed, and the listener set below covers initialization that completes later.
        try {
            onSocialNetworkManagerInitialized();
        } catch (Exception ignored) {

        }

        mSocialNetworkManager.setOnInitializationCompleteListener(this);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_social_panel, container, false);
        // The views must be bound before onViewCreated reads them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // combineLatest emits only after every source has emitted, so without a badge id a single
        // null badge stands in to let profile and settings through.
        final Observable<Badge> badgeUpdates =
                badgeId != null
                        ? mReactiveDataFacade.getBadgesUpdates(badgeId)
                        : Observable.just((Badge) null);

        // Progress stays visible until the first combined emission with a non-null profile,
        // because the filter below drops null profiles.
        setProgress(true);
        addSubscriptionOnDestroyView(
                Observable.combineLatest(mReactiveDataFacade.getProfileUpdates(),
                        badgeUpdates,
                        mReactiveDataFacade.getSocialSettings(),
                        Triple::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(triple -> triple.first != null)
                        .subscribe(triple -> {
                            setProgress(false);

                            final Profile profile = triple.first;
                            final Badge badge = triple.second;
                            final SocialSettings socialSettings = triple.third;

                            // Hides the title on the badge screen when no external login is
                            // enabled; nothing in this code makes it visible again.
                            if (isForBadge &&
                                    (!socialSettings.linkedinLogin
                                            && !socialSettings.facebookLogin
                                            && !socialSettings.googleLogin
                                            && !socialSettings.twitterLogin)) {
                                accountsTitleTextView.setVisibility(View.GONE);
                            }

                            // Flags parallel to mSocialSwitches: row 0 is shown only off the badge
                            // screen, and each other row follows its login flag, e.g. on the badge
                            // screen with twitterLogin false and facebookLogin true, rows 0 and 1
                            // are hidden and row 2 is shown.
                            final boolean[] bOptions = {!isForBadge
                                    , socialSettings.twitterLogin
                                    , socialSettings.facebookLogin
                                    , socialSettings.googleLogin
                                    , socialSettings.linkedinLogin};

                            final Map<String, String> values = profile.social;
                            final Map settings = profile.settings;

                            for (int i = 0; i < mSocialSwitches.size(); i++) {
                                if (!bOptions[i]) { // hide buttons for disabled social login options.
                                    mSocialSwitches.get(i).setVisibility(View.GONE);
                                } else {
                                    mSocialSwitches.get(i).setVisibility(View.VISIBLE);
                                    // Relies on the enum order matching the switch order, as the
                                    // field comment requires.
                                    final SocialNetwork socialNetwork = SocialNetwork.values()[i];
                                    final SocialSwitch socialSwitch = mSocialSwitches.get(i);
                                    final String key = socialNetwork.name();
                                    // An empty or missing name marks the network as not connected
                                    // for this row.
                                    final String userName = values.get(key);
                                    // The listener is cleared on every emission. It is attached
                                    // again only for a connected, non-brivivel network on the
                                    // badge screen, so the other rows never record toggles.
                                    socialSwitch.setSwitchListener(null);
                                    // Connected row: isSwitchActive starts true and is only
                                    // changed on the badge screen.
                                    if (!TextUtils.isEmpty(userName)) {
                                        boolean isSwitchActive = true;

                                        // This row shows the stored name directly, with no
                                        // metadata parsing.
                                        if (key.equals(SocialNetwork.brivivel.name())) {
                                            socialSwitch.setAccountName(userName);
                                        } else {
                                            try {
                                                //In case Social User is connected,
                                                // we parse ...settings/SNName_metadata json
                                                // to show User's Nickname
                                                final String json = (String) settings.get(key + "_metadata");
                                                final JavaType mapType =
                                                        mMapper.getTypeFactory().constructMapType(
                                                                HashMap.class, String.class, String.class);
                                                final Map<String, String> map = mMapper.readValue(json, mapType);
                                                final String name = map.get("nickname");
                                                socialSwitch.setAccountName(TextUtils.isEmpty(name) ? map.get("name") : name);

                                            } catch (final Exception e) {
                                                Timber.e(e, "Error while parsing social values");
                                            } //end json parser

                                            //Show social switch on Badge Screen
                                            if (isForBadge) {
                                                // The stored badge setting is negated to give the
                                                // switch state, with the recorded toggle, or true if
                                                // none, passed to Utils.nullSafe as the fallback.
                                                Boolean isTicketEnabled = mapSwitchState.get(key);
                                                if (isTicketEnabled == null) {
                                                    isTicketEnabled = true;
                                                }
                                                isSwitchActive = Utils.nullSafe(() -> {
                                                    return !badge.settings.get(DISABLE + key);
                                                }, isTicketEnabled);
                                                //setup SocialSwitch state and listener
                                                socialSwitch.setActive(isSwitchActive);
                                                // Records each toggle so it survives the next
                                                // emission and is sent by save().
                                                socialSwitch.setSwitchListener((buttonView, isChecked) -> {
                                                    Boolean listener = mapSwitchState.put(key, isChecked);
                                                });
                                            }
                                        } // end else

                                        // The switch itself is shown only on the badge screen.
                                        socialSwitch.showSwitch(isForBadge);
                                        // For brivivel, and for connected networks off the badge
                                        // screen, isSwitchActive stays true.
                                        socialSwitch.setActive(isSwitchActive);
                                    } else {
                                        // Unconnected rows hide their switch and stay inactive.
                                        socialSwitch.showSwitch(false);
                                        socialSwitch.setActive(false);
                                    }
                                    // Rebound on each emission so the click captures the current
                                    // userName, which decides between connecting and
                                    // disconnecting.
                                    socialSwitch.setConnectOnClickListener(v ->
                                            socialButtonAction(socialNetwork, userName));
                                }
                            }
                        }));

    }

    /**
     * INVISIBLE keeps the buttons' layout space while loading, whereas the progress bar is removed
     * with GONE.
     */
    private void setProgress(final boolean isLoading) {
        mButtonsLayout.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Four cases: unconnected brivivel opens AddEmail, unconnected external network starts login,
     * connected brivivel opens ChangePassword, and connected external network disconnects.
     */
    private void socialButtonAction(final SocialNetwork socialNetwork, final String userName) {
        // Replaced only in the disconnect branch; the other branches never subscribe to it.
        Observable<String> action = Observable.just("ok");
        final com.androidsocialnetworks.lib.SocialNetwork socialNetworkManager =
                Utils.getSocialNetworkByBrivivelSn(mSocialNetworkManager, socialNetwork);
        if (TextUtils.isEmpty(userName)) {
            if (socialNetwork != SocialNetwork.brivivel) {
                // Without a local session, any pending login is cancelled and a new one started,
                // with the result arriving in onLoginSuccess or onError; with a session, the
                // person is requested directly and the result arrives in
                // onRequestSocialPersonSuccess.
                if (!socialNetworkManager.isConnected()) {
                    socialNetworkManager.cancelLoginRequest();
                    socialNetworkManager.requestLogin();
                } else {
                    socialNetworkManager.cancelGetCurrentSocialPersonRequest();
                    socialNetworkManager.requestCurrentPerson();
                }
            } else {
                getBaseActivity().switchContent(new AddEmailFragment());
            }
        } else {
            //if Brivivel
            if (socialNetwork == SocialNetwork.brivivel) {
                setProgress(false);
                getBaseActivity().switchContent(ChangePasswordFragment.newInstance());
            } else {
                // Disconnect SN
                action = mSocialProvider.profileDisconnect(socialNetwork, userName)
                        .lift(RxUtils.mapError(throwable -> {
                            // Only an RPC error whose message contains "Permission" becomes an
                            // explained message; every other error passes through unchanged.
                            if (throwable instanceof JsonRpcException) {
                                final String errorMsg = ((JsonRpcException) throwable).mRpcError.message;
                                if (errorMsg.contains("Permission")) {
                                    return new ExplainedException("Can not disconnect last Social Network.", throwable);
                                }
                            }
                            return throwable;
                        }))
                        .doOnNext(s -> {
                            // The local session is logged out only after the server disconnect
                            // emits.
                            if (socialNetworkManager != null) {
                                socialNetworkManager.logout();
                            }
                        });

                // After a successful disconnect the profile is reloaded; doOnTerminate hides
                // progress on both success and error, and errors go to Utils.userError.
                addSubscriptionOnDestroyView(
                        action.flatMap(s -> mReactiveDataFacade.updateProfile())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnTerminate(() -> setProgress(false))
                                .subscribe(
                                        (s) -> Toast.makeText(getActivity(), getString(R.string.profile_updated), Toast.LENGTH_SHORT).show()
                                        , (e) -> Utils.userError(getActivity(), e, getString(R.string.can_not_login), "SN connect/disconnect error"))
                );
            }
        }
    }

    //Save Badge settings
    public Observable<Boolean> save(final String itemId) {
        // Sends one badgeSettings call per recorded key with the inverted state, e.g.
        // {twitter=false} sends "disable_twitter" as true. mergeDelayError lets every call run
        // before an error is reported, count turns completion into true, and any error is logged
        // and becomes false. An empty map gives a count of 0, so the result is true.
        final Set<String> keys = mapSwitchState.keySet();
        final Observable<Boolean> saving =
                Observable.mergeDelayError(
                        Observable.from(keys)
                                .map(s -> {
                                    final Boolean state = mapSwitchState.get(s);
                                    return mSocialProvider.badgeSettings(itemId, DISABLE + s, !state);
                                })).count().map(res -> true)
                        .onErrorReturn(e -> {
                            Timber.e(e, "badge settings save failed");
                            return false;
                        });
        return saving;
    }

    /**
     * A null badgeId is allowed; onViewCreated then uses a null badge.
     */
    public static SocialPanelFragment newInstance(boolean isForBadge, String badgeId) {
        final SocialPanelFragment fr = new SocialPanelFragment();
        Bundle args = new Bundle();
        args.putString("badgeId", badgeId);
        args.putBoolean(IS_FOR_BADGE, isForBadge);
        fr.setArguments(args);
        return fr;
    }

    /**
     * Called once directly from onCreate and again when the manager reports that initialization is
     * complete, so networks initialized at either point get both listeners.
     */
    @Override
    public void onSocialNetworkManagerInitialized() {
        //set up the listeners on every network
        for (com.androidsocialnetworks.lib.SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
        }
    }


    //SocialNetwork listeners
    @Override
    public void onLoginSuccess(final int socialNetworkID) {
        // A fresh login is followed by a person request, and any pending request is cancelled
        // first, so the connect continues in onRequestSocialPersonSuccess.
        final com.androidsocialnetworks.lib.SocialNetwork socialNetwork =
                mSocialNetworkManager.getSocialNetwork(socialNetworkID);
        socialNetwork.cancelGetCurrentSocialPersonRequest();
        socialNetwork.requestCurrentPerson();
    }


    @Override
    public void onError(final int socialNetworkID, final String requestID, final String errorMessage, final Object data) {
        // On failure the local session is dropped and progress hidden; an alert appears only when
        // the message is non-empty and does not contain "cancel" in any letter case, so cancelled
        // logins stay silent.
        if (mSocialNetworkManager != null) {
            final com.androidsocialnetworks.lib.SocialNetwork socialNetwork =
                    mSocialNetworkManager.getSocialNetwork(socialNetworkID);
            socialNetwork.logout();
            setProgress(false);
            //showAlert
            if (!TextUtils.isEmpty(errorMessage) && !errorMessage.toLowerCase().contains("cancel")) {
                Utils.showAlert(getActivity(), getString(R.string.can_not_login), "SN connect/disconnect error");
            }
        }

    }

    @Override
    public void onRequestSocialPersonSuccess(final int socialNetworkID, final SocialPerson socialPerson) {
        // The local session is dropped at once, and the person data alone is passed to
        // Utils.profileConnectAndFill.
        final com.androidsocialnetworks.lib.SocialNetwork socialNetwork =
                mSocialNetworkManager.getSocialNetwork(socialNetworkID);
        socialNetwork.logout();
        addSubscriptionOnDestroyView(
                Observable.just(socialPerson)
                        .flatMap(person ->
                                Utils.profileConnectAndFill(person, socialNetwork, mSocialProvider, mMapper))
                        .lift(RxUtils.mapError(err -> {
                            if (err instanceof JsonRpcException) {
                                // Only this exact RPC message becomes an explained error; on any
                                // error the session is logged out again, and on success the
                                // profile is reloaded before the toast.
                                if (((JsonRpcException) err).mRpcError.message.equals("Social network is linked to another account")) {
                                    return new ExplainedException("This Social Network is linked to another account");
                                }
                            }
                            return err;
                        }))
                        .doOnError(res -> {
                            socialNetwork.logout();
                        })
                        .flatMap(s -> mReactiveDataFacade.updateProfile())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> setProgress(false))
                        .subscribe(
                                (s) -> Toast.makeText(getActivity(), R.string.profile_updated, Toast.LENGTH_SHORT).show()
                                , (e) -> Utils.userError(getActivity(), e, getString(R.string.can_not_login), "SN connect/disconnect error"))
        );
    }

}
