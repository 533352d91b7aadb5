/*
 * Shows an attendee profile's contact and social-network buttons and wires each one to an action.
 * onViewCreated takes the attendee and is-me streams from the parent fragment and combines them
 * with the social settings. On each emission it hides buttons that have no data, sets the dial,
 * email, browse and add-contact handlers, and, for Twitter and LinkedIn, checks friendship through
 * the social network manager created in onCreate. Tapping a social button opens a dialog that
 * offers to connect or to show the profile. Connecting logs in, sends a friend request, and then
 * rebuilds the button through setupSocialButton.
 */
package com.brivivel.android.app.fragments.profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import timber.log.Timber;

public class ProfileContactsFragment extends BaseAppFragment implements Injectable {

    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    FlowUtils mFlowUtils;
    @Inject
    SocialProvider mSocialProvider;

    @Inject
    ObjectMapper mMapper;

    /**
     * fillAttrsData shows or hides each of these buttons on every emission. The social buttons
     * also get their click handlers in setupSocialNetwors and setupSocialButton.
     */
    ProfileSocialButton facebookButton;
    ProfileSocialButton twitterButton;
    ProfileSocialButton linkedinButton;
    ProfileSocialButton googleButton;
    ProfileSocialButton phoneButton;
    ProfileSocialButton emailButton;
    ProfileSocialButton websiteButton;
    ProfileSocialButton addContactButton;

    /**
     * Its layout is re-requested after one visible field is marked to start a new row.
     */
    FlowLayout flowLayout;

    /**
     * Set once a LinkedIn friend request has succeeded. setupSocialButton then keeps the LinkedIn
     * button checked even when the friendship check still returns false. It is only ever set to
     * true in this class.
     */
    private boolean isLinkedinRequestSend;
    SocialNetworkManager socialManager;

    /**
     * fillAttrsData scans these views to count the visible ones when deciding where to break the
     * row.
     */
    protected List<View> contactViews;
    /**
     * Holds the Picasso target while the contact photo loads, since Picasso keeps only a weak
     * reference to targets and the callback could otherwise be collected before it fires. Both
     * completion callbacks clear it.
     */
    private Target targetStrongRef = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that setupSocialNetwors, which runs from onViewCreated, can already ask
        // it for the Twitter and LinkedIn networks.
        socialManager = SocialManagerUtils.initializeSocialManager(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_profile_header_page_connect;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the parent fragment implements AttendeeProfileHost; any other parent makes this
        // cast throw ClassCastException.
        final AttendeeProfileHost parentFragment = (AttendeeProfileHost) getParentFragment();
        setupSocialNetwors(parentFragment.getAttendeeObservable(), parentFragment.isMe());
    }

    /**
     * Runs on every combined emission, so visibility, listeners and the row break are rebuilt each
     * time. A contact button needs only a non-empty value. A social button needs both a non-empty
     * link in socialConnections and its flag in socialSettings.
     */
    private void fillAttrsData(final BadgeAttributes attrs, final Map<String, String> socialConnections, final SocialSettings socialSettings) {
        checkAndShowIfValueExists(attrs.phone, phoneButton);
        checkAndShowIfValueExists(attrs.email, emailButton);
        checkAndShowIfValueExists(attrs.website, websiteButton);

        checkAndShowIfValueExists(socialConnections.get("twitter"), socialSettings.twitterConnections, twitterButton);
        checkAndShowIfValueExists(socialConnections.get("linkedin"), socialSettings.linkedinConnections, linkedinButton);
        checkAndShowIfValueExists(socialConnections.get("google"), socialSettings.googleConnections, googleButton);
        checkAndShowIfValueExists(socialConnections.get("facebook"), socialSettings.facebookConnections, facebookButton);

        phoneButton.setOnClickListener(view -> {
            IntentUtils.showDialer(view.getContext(), attrs.phone);
        });
        emailButton.setOnClickListener(view -> {
            IntentUtils.sendEmail(view.getContext(), attrs.email);
        });
        websiteButton.setOnClickListener(view -> {
            IntentUtils.openBrowser(view.getContext(), attrs.website);
        });
        // Builds an Android contacts insert intent prefilled with the badge fields. The website
        // and the photo are passed as rows in the DATA list.
        addContactButton.setOnClickListener(view -> {

            final Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, attrs.name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, attrs.phone);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, attrs.email);
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, attrs.company);
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, attrs.position);
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, attrs.address);
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, attrs.bio);

            final ArrayList<ContentValues> contactData = new ArrayList<>(4);
            // Rows are appended to this same list after it is attached, including the photo row
            // from the image callback, and that callback only starts the intent afterwards.
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);

            if (!TextUtils.isEmpty(attrs.website)) {
                ContentValues websiteRow = new ContentValues();
                websiteRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                websiteRow.put(ContactsContract.CommonDataKinds.Website.URL, attrs.website);
                contactData.add(websiteRow);
            }

            // Captured before the asynchronous load. The intent is started from this context
            // whether the photo loads, fails or comes back null.
            final Context context = getActivity();
            if (!TextUtils.isEmpty(attrs.icon)) {
                targetStrongRef = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {//bitmap may be null
                        if (bitmap != null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Re-encodes the loaded image as JPEG at quality 75 and stores the
                            // bytes as the contact's photo row.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                            ContentValues photoRow = new ContentValues();
                            photoRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                            photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray());
                            contactData.add(photoRow);
                        }
                        context.startActivity(intent);
                        targetStrongRef = null;
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        context.startActivity(intent);
                        targetStrongRef = null;
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // With an icon URL the intent waits for the image callback; without one it starts
                // at once.
                Picasso.with(getActivity()).load(attrs.icon).into(targetStrongRef);
            } else {
                context.startActivity(intent);
            }

        });

        // Collects the views that are currently VISIBLE, in contactViews order, after the
        // visibility checks above.
        final ArrayList<View> visibleFields = new ArrayList<>(8);
        for (View view : contactViews) {
            if (view.getVisibility() == View.VISIBLE) {
                visibleFields.add(view);
            }
        }

        // with many visible fields, start a new row roughly in the middle
        if (visibleFields.size() > 4) {
            // For example, 6 visible fields give 6 / 2 + 1 = 4, so the fifth field starts a new
            // line; 5 give 3, so the fourth does. Because the count is above 4, the index always
            // falls within the list.
            final int nextPostion = visibleFields.size() / 2 + 1;
            final FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.newLine = true;
            visibleFields.get(nextPostion).setLayoutParams(layoutParams);
            flowLayout.requestLayout();
        }
    }

    /**
     * combineLatest waits until each of the three streams has emitted once, then fires on every
     * later emission with the latest value from each. The result is handled on the main thread. An
     * error from any source ends the subscription and is only logged.
     */
    private void setupSocialNetwors(final Observable<Attendee> attendeeObservable,
                                    final Observable<Boolean> isMeObservable) {
        addSubscriptionOnDestroyView(
                Observable.combineLatest(
                      attendeeObservable,
                      isMeObservable,
                      mReactiveDataFacade.getSocialSettings(),
                      (attendeeItem, isMeItem, settingsItem) -> Triple.create(attendeeItem, settingsItem, isMeItem))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {

                    // The Triple order is attendee, settings, is-me, which differs from the order
                    // of the combineLatest arguments.
                    final Attendee attendee = item.first;
                    final SocialSettings socialSettings = item.second;
                    final boolean isMe = item.third;
                    fillAttrsData(attendee.badge.attrs, attendee.profile.social, socialSettings);

                    // Only Twitter and LinkedIn get the friendship-aware button setup, each only
                    // when its setting flag is on. Facebook and Google get plain browser links
                    // below.
                    if (socialSettings != null) {
                        final Map<String, String> socialLinks = attendee.profile.social;
                        if (socialSettings.twitterConnections) {
                            final SocialActionBundle twitterBundle = new SocialActionBundle(
                                "Twitter",
                                getString(R.string.following),
                                getString(R.string.follow),
                                getString(R.string.follow_on_twitter),
                                getString(R.string.show_twitter_profile),
                                R.drawable.ic_friending_twitter_active,
                                R.drawable.ic_friending_twitter,
                                socialManager.getTwitterSocialNetwork());

                            setupSocialButton(attendee.badge.attrs.name,
                                    socialLinks.get("twitter"), twitterButton, isMe, twitterBundle, () -> {
                                try {
                                    final String metadataString = attendee.profile.settings.get("twitter_metadata");
                                    final HashMap<String, String> hashMap = mMapper.readValue(metadataString,
                                            mMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class));
                                    final String twitterNickname = hashMap.get("nickname");
                                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(String.format("https://twitter.com/%s", twitterNickname)));
                                    getActivity().startActivity(intent);
                                } catch (Exception e) {
                                    Utils.userError(getActivity(), e, getString(R.string.can_not_open_profile_error), "twitter profile open error");
                                }
                            });
                        }

                        if (socialSettings.linkedinConnections) {
                            final SocialActionBundle linkedInBundle = new SocialActionBundle(
                                "LinkedIn",
                                getString(R.string.connected),
                                getString(R.string.connect),
                                getString(R.string.connect_on_linkedin),
                                getString(R.string.show_linkedin_profile),
                                R.drawable.ic_friending_linkedin_active,
                                R.drawable.ic_friending_linkedin,
                                socialManager.getLinkedInSocialNetwork());

                            setupSocialButton(attendee.badge.attrs.name,
                                    socialLinks.get("linkedin"), linkedinButton, isMe, linkedInBundle, () -> {
                                try {
                                    // Same parsing as Twitter, but the profileURL value is opened
                                    // directly instead of being built from a nickname.
                                    final String metadataString = attendee.profile.settings.get("linkedin_metadata");
                                    final HashMap<String, String> hashMap = mMapper.readValue(metadataString,
                                            mMapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class));

                                    final String url = hashMap.get("profileURL");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    getActivity().startActivity(intent);
                                } catch (Exception e) {
                                    Utils.userError(getActivity(), e, getString(R.string.can_not_open_profile_error), "linkedin profile open error");
                                }
                            });
                        }

                        facebookButton.setOnClickListener(v -> {
                            final String url = "https://www.facebook.com/" + socialLinks.get("facebook");
                            IntentUtils.openBrowser(getActivity(), url);
                        });

                        googleButton.setOnClickListener(v -> {
                            final String url = "https://plus.google.com/u/0/" + socialLinks.get("google");
                            IntentUtils.openBrowser(getActivity(), url);
                        });
                    }
                }, e -> {
                     Timber.e(e, "can not load attendee");
                 })
        );
    }

    /**
     * Decides whether the viewer is already connected to this attendee on the network, then sets
     * the button's checked state and its dialog items. connectAction calls it again after every
     * connect attempt, which replaces the click listener and re-enables the button.
     */
    private void setupSocialButton(final String name, final String url, final ProfileSocialButton socialButton,
                                   boolean isMe, final SocialActionBundle bundle, final Action0 openProfileCallback) {

        Observable<Boolean> isFriendObservable;
        // The friendship check only runs when the network reports a live session; otherwise the
        // button starts out as not connected without any network call.
        if (bundle.socialNetwork.isConnected()) {
            isFriendObservable = SocialManagerUtils.loginObservable(bundle.socialNetwork)
                    .flatMap(tokenId -> SocialManagerUtils.checkFriendObservable(bundle.socialNetwork, url));
        } else {
            isFriendObservable = Observable.just(false);
        }

        // Errors in the friend check are logged in the lambda below, and the button is then set
        // up as not connected.
        addSubscriptionOnDestroyView(isFriendObservable
                .doOnNext(aBoolean -> {
                    Timber.d("already connected = %b", aBoolean);
                })
                .cache()
                .doOnError(throwable -> {
                    Timber.e(throwable, "isFriend request failed for sn %s", bundle.socialNetwork.getClass());
                })
                .onErrorResumeNext(Observable.just(false))
                .subscribe(checkedFlag -> {

                    socialButton.setEnabled(true);
                    // Checked when the check says the two are friends, or when this LinkedIn
                    // button belongs to a LinkedIn request already sent from this fragment.
                    socialButton.setChecked(checkedFlag || (isLinkedinRequestSend && bundle.socialNetwork == socialManager.getLinkedInSocialNetwork()));
                    final boolean canConnect = !isMe;
                    final boolean isConnected = checkedFlag;

                    // Viewing someone else while not connected gives [connect, show profile].
                    // Being connected or viewing your own profile gives only [show profile].
                    final List<String> itemsList = new ArrayList<>(2);
                    if (!isConnected && canConnect) {
                        itemsList.add(bundle.connectLabel);
                    }
                    itemsList.add(bundle.showProfileLabel);

                    socialButton.setOnClickListener(v -> {
                        // The dialog is built inside the action passed to mFlowUtils.loginedAction
                        // along with the base activity.
                        mFlowUtils.loginedAction(() -> {

                            new AlertDialog.Builder(v.getContext())
                                    .setTitle(bundle.dialogTitle)
                                    .setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.select_dialog_item,
                                            itemsList), (dialog, which) -> {

                                        // With two items, index 0 is connect and index 1 is show
                                        // profile. With one item, only show profile exists, and
                                        // the first two conditions already route that case to the
                                        // profile callback.
                                        if (isConnected || !canConnect || (itemsList.size() == 2 && which == 1)) {
                                            openProfileCallback.call();
                                        } else {
                                            connectAction(name, socialButton, bundle, openProfileCallback, url, isMe);
                                        }
                                    })
                                    .create()
                                    .show();
                        }, getBaseActivity());
                    });
                }));
    }

    /**
     * Disables the button, logs in, and sends the friend request for url. When the request ends in
     * success or error, it re-runs setupSocialButton on the main thread to refresh the button. On
     * success it registers the check routine with addSubscriptionOnDestroy rather than the
     * view-bound helper. On failure it shows an alert.
     */
    private void connectAction(final String name,
                               final ProfileSocialButton socialButton,
                               final SocialActionBundle bundle,
                               final Action0 openProfileCallback,
                               final String url,
                               final boolean isMe) {

        socialButton.setEnabled(false);
        addSubscriptionOnDestroyView(
            SocialManagerUtils.loginObservable(bundle.socialNetwork)
                .flatMap(oauthToken -> SocialManagerUtils.addFirendObservable(bundle.socialNetwork, url))
                .doOnNext(itemId -> {
                    // Runs before observeOn, on the thread that emitted the result.
                    // setupSocialButton reads the flag in the doOnTerminate step below, so the
                    // LinkedIn button stays checked.
                    if (bundle.socialNetwork == socialManager.getLinkedInSocialNetwork()) {
                        isLinkedinRequestSend = true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    setupSocialButton(name, url, socialButton, isMe, bundle, openProfileCallback);
                })
                .subscribe(addFriendResult -> {
                    FragmentActivity activity = getActivity();
                    // getActivity can be null here when the fragment is no longer attached by the
                    // time the result arrives, so the follow-up is skipped.
                    if (activity != null) {
                        addSubscriptionOnDestroy(SocialManagerUtils.startSNcheckRoutine(
                            activity, bundle.socialNetwork, mReactiveDataFacade, mSocialProvider, mMapper));
                    }
                }, throwable -> {
                    final Activity activity = getActivity();
                    // Without an activity, neither the alert nor the log entry is produced.
                    if (activity != null) {
                        Utils.showAlert(activity, activity.getString(R.string.connection_failed));
                        Timber.e(throwable, "can not add firent %s to SN %s", name, bundle.socialNetwork);
                    }
                })
        );
    }

    private void checkAndShowIfValueExists(final String value, final boolean shouldShow, final View view) {
        // A null or empty value hides the view even when shouldShow is true. GONE takes no space,
        // so the flow layout closes the gap.
        view.setVisibility(shouldShow && !TextUtils.isEmpty(value) ? View.VISIBLE : View.GONE);
    }

    private void checkAndShowIfValueExists(final String value, final View view) {
        // Used for plain contact fields, which have no settings flag.
        checkAndShowIfValueExists(value, true, view);
    }

    /**
     * Groups the labels, icons and SocialNetwork for one network so that setupSocialButton and
     * connectAction can serve Twitter and LinkedIn alike.
     */
    private static class SocialActionBundle {
        private final String networkName;
        private final String connectedLabel;
        private final String connectLabel;
        private final String dialogTitle;
        private final String showProfileLabel;
        private final int checkedIconRes;
        private final int iconRes;
        private final SocialNetwork socialNetwork;

        public SocialActionBundle(String networkName, String connectedLabel, String connectLabel, String dialogTitle,
                                  String showProfileLabel, int checkedIconRes, int iconRes, SocialNetwork socialNetwork) {
            this.networkName = networkName;
            this.connectedLabel = connectedLabel;
            this.connectLabel = connectLabel;
            this.dialogTitle = dialogTitle;
            this.showProfileLabel = showProfileLabel;
            this.checkedIconRes = checkedIconRes;
            this.iconRes = iconRes;
            this.socialNetwork = socialNetwork;
        }
    }
}
