/*
 * Shows up to four social network buttons and decides which container is visible from
 * SocialSettings delivered by ReactiveDataFacade. onViewCreated binds one ButtonsViewHolder to the
 * all-buttons container and another to the some-buttons container. Both forward clicks to the
 * parent fragment through SocialButtonsListener. The settings callback then shows nothing, the
 * full container, or the partial container with only the enabled buttons.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SocialButtonsFragment extends BaseAppFragment implements Injectable {

    /**
     * Holds the layout used when all four flags are on.
     */
    ViewGroup allButtonsContainer;

    /**
     * Holds the layout used when one to three flags are on. Its buttons are shown or hidden one by
     * one.
     */
    ViewGroup someButtonsContainer;

    /**
     * Gone when no flag is on, and visible otherwise.
     */
    ViewGroup rootContainer;

    /**
     * Filled by the members injector before the view is created, since onViewCreated subscribes to
     * it at once.
     */
    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_social_settings_buttons;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The parent fragment must implement SocialButtonsListener, or this cast throws. Without a
        // parent, the listener is null and any button click would fail.
        SocialButtonsListener listener = (SocialButtonsListener) getParentFragment();
        // one holder for the container with all the buttons,
        // another one for the container with some of the buttons
        ButterKnife.inject(new ButtonsViewHolder(listener), allButtonsContainer);
        // This holder is kept in a variable because the callback below changes its buttons one by
        // one. The first holder is reachable only through its click listeners.
        final ButtonsViewHolder someButtonsViewHolder = new ButtonsViewHolder(listener);
        ButterKnife.inject(someButtonsViewHolder, someButtonsContainer);

        // The subscription is released with the view, because the callback writes to view fields
        // that are bound to this view.
        addSubscriptionOnDestroyView(mReactiveDataFacade.getSocialSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SocialSettings>() {
                    @Override
                    public void call(SocialSettings socialSettings) {
                        // All four flags false hides the whole section, and neither container is
                        // changed.
                        if (!socialSettings.twitterLogin &&
                                !socialSettings.linkedinLogin &&
                                !socialSettings.facebookLogin &&
                                !socialSettings.googleLogin) {
                            rootContainer.setVisibility(View.GONE);
                        } else {
                            // at least one network is enabled
                            rootContainer.setVisibility(View.VISIBLE);

                            // The order does not matter here, since the array is only used to
                            // count the true flags.
                            boolean[] allSocialNetworks = {
                                    socialSettings.linkedinLogin,
                                    socialSettings.facebookLogin,
                                    socialSettings.twitterLogin,
                                    socialSettings.googleLogin
                            };
                            int availableSocialNetworks = 0;
                            for (boolean isEnabled : allSocialNetworks) {
                                if (isEnabled) {
                                    availableSocialNetworks++;
                                }
                            }
                            // all networks enabled: show only the container with all the buttons
                            if (availableSocialNetworks == 4) {
                                allButtonsContainer.setVisibility(View.VISIBLE);
                                someButtonsContainer.setVisibility(View.GONE);
                            } else {
                                allButtonsContainer.setVisibility(View.GONE);
                                someButtonsContainer.setVisibility(View.VISIBLE);

                                someButtonsViewHolder.linkedinButton.setVisibility(
                                        socialSettings.linkedinLogin
                                                ? View.VISIBLE
                                                : View.GONE);
                                someButtonsViewHolder.facebookButton.setVisibility(
                                        socialSettings.facebookLogin
                                                ? View.VISIBLE
                                                : View.GONE);
                                someButtonsViewHolder.twitterButton.setVisibility(
                                        socialSettings.twitterLogin
                                                ? View.VISIBLE
                                                : View.GONE);
                                someButtonsViewHolder.googlePlusButton.setVisibility(
                                        socialSettings.googleLogin
                                                ? View.VISIBLE
                                                : View.GONE);
                            }
                        }
                    }
                }));
    }

    /**
     * A plain holder that the button injector fills. One instance exists per container, so each
     * container's buttons have their own fields.
     */
    static class ButtonsViewHolder {

        View linkedinButton;

        View facebookButton;

        View twitterButton;

        View googlePlusButton;

        /**
         * Whatever the parent cast produced. It is never checked, so each click method relies on
         * it being non-null.
         */
        private SocialButtonsListener mListener;

        public ButtonsViewHolder(SocialButtonsListener listener) {
            this.mListener = listener;
        }

        public void onLinkedInClick() {
            mListener.onLinkedInClick();
        }

        public void onFacebookClick() {
            mListener.onFacebookClick();
        }

        public void onTwitterClick() {
            mListener.onTwitterClick();
        }

        public void onGooglePlusClick() {
            mListener.onGooglePlusClick();
        }
    }

    /**
     * Implemented by the parent fragment, which receives the clicks from both containers' buttons.
     */
    public interface SocialButtonsListener {

        void onLinkedInClick();

        void onFacebookClick();

        void onTwitterClick();

        void onGooglePlusClick();
    }

}
