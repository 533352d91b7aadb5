/*
 * Composes a text message or a photo post that can also be shared to Twitter, Facebook or
 * LinkedIn. The order of the three social checkboxes is a shared contract: index 0, 1 and 2 is
 * used by the settings subscription that shows or hides each box, by getSocialNetworkByIndex, and
 * by the send loop. Checking a box starts a login to that network, and the box stays checked only
 * if the login succeeds. The send menu item checks the network and then goes through
 * FlowUtils.loginedAction. It builds mentions and the list of checked networks, hands the post to
 * LocalTimelineManager, and closes the fragment.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class SendMessageFragment extends BasePostFragment {

    /**
     * Key for the photo Uri in the arguments Bundle. newInstance writes it and onCreate reads it
     * back.
     */
    private static final String PARAM_PHOTO_URI = "SendMessageFragment.PARAM_PHOTO_URI";

    @Inject
    LocalTimelineManager mLocalTimelineManager;
    @Inject
    FlowUtils mFlowUtils;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ObjectMapper mObjectMapper;

    private SocialNetworkManager mSocialNetworkManager;
    /**
     * Built with the looper of the thread that constructs the fragment. onPause clears every
     * pending callback it holds.
     */
    private Handler mHandler = new Handler();

    /**
     * photoUri may be null, which selects text-only message mode. Putting it in the arguments lets
     * it survive fragment recreation.
     */
    public static SendMessageFragment newInstance(Uri photoUri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_PHOTO_URI, photoUri);
        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        sendMessageFragment.setArguments(bundle);
        return sendMessageFragment;
    }

    @Override
    public String getTitle(Context context) {
        // Reads photoUri, so it gives the right title only after onCreate has assigned it.
        return photoUri != null ? context.getString(R.string.photo) : context.getString(R.string.message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // This needs arguments set by newInstance, because getArguments returns null for a
        // fragment built any other way. The assignment must come before setupTitle on the next
        // line, since setupTitle reads getTitle.
        photoUri = getArguments().getParcelable(PARAM_PHOTO_URI);
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null settings are filtered out, and the subscription is tied to the view's lifetime.
        // Each flag shows or hides the checkbox at the index that getSocialNetworkByIndex maps to
        // the same network.
        addSubscriptionOnDestroyView(mReactiveDataFacade.getSocialSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(RxUtils.notNull)
                .subscribe(new Action1<SocialSettings>() {
                    @Override
                    public void call(SocialSettings socialSettings) {
                        socialCheckboxes.get(0).setVisibility(socialSettings.twitterSharing ? View.VISIBLE : View.GONE);
                        socialCheckboxes.get(1).setVisibility(socialSettings.facebookSharing ? View.VISIBLE : View.GONE);
                        socialCheckboxes.get(2).setVisibility(socialSettings.linkedinSharing ? View.VISIBLE : View.GONE);
                    }
                })
        );
        // getSocialNetworkByIndex reads this manager. It must be set before any checkbox change or
        // send.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        if (photoUri == null) {
            // With no photo, hiding the image view is posted to the view's queue instead of
            // happening immediately.
            photoImageView.post(new Runnable() {
                @Override
                public void run() {
                    photoImageView.setVisibility(View.GONE);
                }
            });
        } else {
            photoImageView.setVisibility(View.VISIBLE);
            // Example: with round_radius 20px and event_icon_border 2px, the corner radius is 20 -
            // 2 = 18 and the border is 2. skipMemoryCache makes Picasso reload from the Uri
            // instead of using its memory cache.
            Picasso.with(getActivity())
                    .load(photoUri)
                    .fit()
                    .transform(new RoundedTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.round_radius) -
                            getActivity().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .skipMemoryCache()
                    .into(photoImageView);
        }
        // After 200 ms, focuses the message field and asks for the soft keyboard. If the fragment
        // pauses first, onPause removes this runnable.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageEditText.requestFocus();
                ((InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);

    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every callback and message on this handler, including the delayed
        // keyboard request.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.send_send_send:
                sendMessage();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * With no connection it shows an alert and does nothing else. Otherwise the posting action is
     * passed to loginedAction with the activity, and the returned subscription ends with the view.
     */
    public void sendMessage() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
        } else {
            addSubscriptionOnDestroyView(mFlowUtils.loginedAction(new Action0() {
                @Override
                public void call() {
                    Editable messageText = messageEditText.getText();
                    // Trimmed before the empty check. Whitespace-only text with no photo shows the
                    // toast, while a photo with empty text is still posted.
                    String text = messageText.toString().trim();
                    if (photoUri == null && TextUtils.isEmpty(text)) {
                        Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // sendVisible is set to false before posting, so a later call in the same
                    // screen skips this block and cannot create the post twice.
                    if (sendVisible) {
                        sendVisible = false;
                        // Mentions are searched in the untrimmed Editable, while the trimmed
                        // String is the text that gets posted. Each mention is copied into the
                        // list as an Attachment.
                        List<Mention> mentions = MentionsHelper.findMentions(messageText);
                        ArrayList<Attachment> attendees = new ArrayList<Attachment>(mentions);

                        final List<SocialNetwork> socialNetworkList = new ArrayList<SocialNetwork>();

                        // Walks the checkboxes in index order. For example, with boxes 0 and 2
                        // checked the list is Twitter then LinkedIn.
                        for (int i = 0; i < socialCheckboxes.size(); i++) {
                            if (socialCheckboxes.get(i).isChecked()) {
                                socialNetworkList.add(getSocialNetworkByIndex(i));
                            }
                        }

                        if (photoUri == null) {
                            mLocalTimelineManager.createPost(
                                    text,
                                    attendees,
                                    socialNetworkList
                            );
                        } else {
                            mLocalTimelineManager.createPhoto(
                                    text,
                                    photoUri,
                                    attendees,
                                    socialNetworkList
                            );
                        }

                        // Runs after the post is handed off: it closes the screen, refreshes the
                        // options menu and hides the keyboard for the message field.
                        closeFragment();
                        getBaseActivity().supportInvalidateOptionsMenu();
                        ((InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                    }
                }
            }, getBaseActivity()));
        }
    }

    /**
     * Receives changes from all three checkboxes. When a box is checked, it is cleared at once and
     * a login starts; the box is set back to checked only when the login emits. setChecked(false)
     * calls this method again with false, and the false case does nothing.
     */
    protected void socialButtonChanged(final CheckBox checkBox, final boolean checked) {
        if (checked) {
            // indexOf returns -1 for a box that is not in the list, and getSocialNetworkByIndex
            // maps -1 to null.
            final SocialNetwork socialNetwork = getSocialNetworkByIndex(socialCheckboxes.indexOf(checkBox));
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
            checkBox.setChecked(false);
            addSubscriptionOnDestroyView(SocialManagerUtils
                    .loginObservable(socialNetwork)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            if (photoUri == null) {
                                photoImageView.setVisibility(View.GONE);
                            }
                        }
                    })
                    .subscribe(new Action1<Integer>()
                    {
                        @Override
                        public void call(Integer none) {
                            checkBox.setChecked(true);
                            // The network check routine is registered with
                            // addSubscriptionOnDestroy, not the view-scoped variant used elsewhere
                            // in this fragment.
                            addSubscriptionOnDestroy(SocialManagerUtils.startSNcheckRoutine(
                                            getActivity(),
                                            socialNetwork,
                                            mReactiveDataFacade,
                                            mSocialProvider,
                                            mObjectMapper));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the box stays unchecked, and the user gets a toast while
                            // the error is logged.
                            Toast.makeText(getActivity(), R.string.can_not_connect_to_sn, Toast.LENGTH_SHORT).show();
                            timber.log.Timber.e(throwable, "Can not connect to social network");
                        }
                    }));
        }
    }

    /**
     * Maps 0 to Twitter, 1 to Facebook and 2 to LinkedIn. Any other index, including -1, returns
     * null.
     */
    private SocialNetwork getSocialNetworkByIndex(int index) {
        SocialNetwork socialNetwork = null;
        switch (index) {
            case 0:
                socialNetwork = mSocialNetworkManager.getTwitterSocialNetwork();
                break;
            case 1:
                socialNetwork = mSocialNetworkManager.getFacebookSocialNetwork();
                break;
            case 2:
                socialNetwork = mSocialNetworkManager.getLinkedInSocialNetwork();
                break;
        }
        return socialNetwork;
    }
}
