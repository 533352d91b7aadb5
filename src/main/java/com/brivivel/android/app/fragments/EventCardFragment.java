/*
 * Shows one event's card and drives the check-in flow for it. onCreate builds a stream that pairs
 * the tuple matching eventId with whether a profile exists. onViewCreated subscribes to that
 * stream and, on every emission, refills the venue, address, description, header and map, and
 * chooses the check-in button's label, look and click action. A click can lead to sign-up, a
 * password screen, an Eventbrite login or a badge selector; all but sign-up are started for a
 * result, and onActivityResult chains them until SocialProvider checks the user in, the tuples are
 * refreshed and the event opens.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.ActivityUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventCardFragment extends BaseAppFragment implements Injectable {
    /**
     * These codes tell onActivityResult which screen returned; each value is matched there.
     */
    public static final int REQUEST_CODE_EVENT_PASSWORD = 31;
    public static final int REQUEST_CODE_SELECT_BADGE = 32;
    public static final int REQUEST_CODE_EVENTBRITE = 33;

    @AppId
    @Inject
    String appId;
    @EventId
    @Inject
    String mCurrentEventId;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    KeenHelper mKeenHelper;
    @ForApplication
    @Inject
    SharedPreferences mAppSharedPreferences;

    TextView descriptionView;
    TextView locationView;
    TextView venueView;
    BrivivelButton checkInButton;
    View buyTicketsButton;
    HeaderView headerView;
    ImageView staticMapImageView;
    ProgressLayout progressLayout;

    /** Event id of the event being shown and processed */
    String eventId;
    /**
     * Built in onCreate and subscribed in onViewCreated. It emits again whenever the tuple list or
     * the profile changes, so the whole card and button setup runs again each time.
     */
    private Observable<Pair<ReactiveDataFacade.EventCardTuple, Boolean>> mCardLoginedPair;

    /**
     * Set only by onEventbriteResponse. Once it is non-null, a badge chosen later is checked in
     * through Eventbrite instead of with the plain badge check-in.
     */
    private EventbriteAttendee mEventbriteAttendee;

    public static EventCardFragment newInstance(String id) {
        return EventCardFragmentBuilder.newEventCardFragment(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A profile error maps to false, so it counts as logged out instead of ending the combined
        // stream.
        Observable<Boolean> isLogined = mReactiveDataFacade.getProfileUpdates()
            .map(p -> p != null)
            .onErrorReturn(p -> false)
        ;

        // combineLatest waits until both sources have emitted once, then emits on every new value
        // from either source. Results move to the main thread because the subscriber changes
        // views.
        mCardLoginedPair = Observable.combineLatest(mReactiveDataFacade.getEventTuplesListUpdates()
                        .map(tuples -> {
                            for (ReactiveDataFacade.EventCardTuple tuple : tuples) {
                                // The match is by id. If the list has no event with eventId, the
                                // exception below reaches the error handler in onViewCreated,
                                // which shows an alert and goes back.
                                if (tuple.first.id.equals(eventId)) {
                                    return tuple;
                                }
                            }
                            throw new IllegalStateException("No such event");
                        })
                , isLogined, (eventCardTuple, isLoginnedObs) -> Pair.create(eventCardTuple, isLoginnedObs))
            .observeOn(AndroidSchedulers.mainThread())
        ;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress state stays until the first pair arrives, and the subscriber then switches
        // to content.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        // Read once, outside the subscriber; the map callback uses it as the rounding radius.
        final int mapImageCornerRadius = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);

        addSubscriptionOnDestroyView(mCardLoginedPair.subscribe(pair -> {

            progressLayout.switchState(ProgressLayout.State.CONTENT);

            ReactiveDataFacade.EventCardTuple cardTuple = pair.first;
            Boolean isLogined = pair.second;
            Timber.d("update for event card, tule %s, isLogined = %b", cardTuple, isLogined);
            Event event = cardTuple.first;
            EventCard eventCard = cardTuple.second;

            // Defaults are set again on every emission because the same button is reused, and an
            // earlier emission may have left another label, icon or listener on it.
            checkInButton.setText(getString(R.string.check_in));
            checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
            checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));

            // The Eventbrite case only changes the icon and color here. The buy-tickets view is
            // shown only when the ticketing settings allow selling, and it opens the page for the
            // ticketing event id.
            boolean hasEventbrite = eventCard.hasEventbrite();
            if (hasEventbrite) {
                checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_event_card_eventbrite));
                checkInButton.setBackgroundDrawableColor(0xffee6632);
                buyTicketsButton.setVisibility(eventCard.ticketing.settingsSellTickets ? View.VISIBLE : View.GONE);
                buyTicketsButton.setOnClickListener(v
                        -> Utils.openEventbriteBuyTicketsPage(getBaseActivity(), eventCard.ticketing.eventId));
            } else {
                checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));

                buyTicketsButton.setVisibility(View.GONE);
            }


            Timber.d("Setup check in button");
            // Branches are tested in order: already checked in, check-in not open yet, check-in
            // closed, not logged in, already attending, and then the Eventbrite or password/badge
            // paths. Only the first branch that matches sets the click action.
            if (isLogined && event.attendee != null && event.attendee.checkedIn) {
                Timber.d("isLogined && event.attendee != null && event.attendee.checkedIn");
                checkInButton.setText(getString(R.string.goto_event));
                checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                checkInButton.setOnClickListener(v -> openEvent());
            } else {
                Timber.d("eventCard.startCheckins: " + eventCard.startCheckins);
                Timber.d("eventCard.startCheckinsDate : " + eventCard.startCheckinsDate);

                // Applies only when startCheckins is exactly "date". For example, with a start
                // date one hour ahead, the label becomes the "starts in" text plus the relative
                // span, and a click shows the formatted start date.
                if (eventCard.startCheckins != null && eventCard.startCheckinsDate != null
                        && eventCard.startCheckins.equals("date")
                        && System.currentTimeMillis() < eventCard.startCheckinsDate.getTime()) {
                    Timber.d("checkin is not available yet...");
                    checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_checkin_starts_in));
                    checkInButton.setBackgroundDrawableColor(0xff9bceed);
                    checkInButton.setText(getString(R.string.checkin_starts_in)
                                    + Utils.getRelativeTimeSpanString(eventCard.startCheckinsDate.getTime(), getActivity()));
                    checkInButton.setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.alert);
                        final String dateStr = DateUtils.formatDateTime(getActivity(), eventCard.startCheckinsDate.getTime(), DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_ABBREV_ALL);
                        builder.setMessage(getString(R.string.this_event_opens_for_checkin_on)+dateStr);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    });
                } else if (eventCard.endCheckins != null
                        && eventCard.endCheckinsDate != null
                        && eventCard.endCheckins.equals("date")
                        && System.currentTimeMillis() > eventCard.endCheckinsDate.getTime()) {
                    Timber.d("checkin is already closed...");
                    checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_checkin_closed));
                    checkInButton.setBackgroundDrawableColor(0xff9bceed);
                    checkInButton.setText(getString(R.string.checkin_is_now_closed));
                    checkInButton.setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.alert);
                        builder.setMessage(R.string.event_closed_and_no_longer_message);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    });
                } else {
                    // A user with no profile is sent to sign-up, which carries eventId as the next
                    // event to open.
                    if (!isLogined) {
                        Timber.d("!isLogined");
                        checkInButton.setText(getString(R.string.check_in));
                        checkInButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_ok));
                        checkInButton.setBackgroundDrawableColor(getResources().getColor(R.color.brivivel_blue));
                        checkInButton.setOnClickListener(v -> login());
                    } else {
                        Timber.d("loginned...");
                        // The attendee's existing badge id is read when this branch runs, and the
                        // check-in happens without the success flag.
                        if (event.attended) {
                            Timber.d("event.attended");
                            String badgeId = event.attendee.badge.id;
                            checkInButton.setText(getString(R.string.check_in));
                            checkInButton.setOnClickListener(v -> checkInWithBadge(badgeId, false));
                        } else {
                            Timber.d("not attended");
                            // The Eventbrite login path is used only when ticketing requires
                            // login. A protected event first opens the password screen with the
                            // Eventbrite flag set to true.
                            if (hasEventbrite && eventCard.ticketing.settingsRequireLogin) {
                                Timber.d("eventbrite");
                                checkInButton.setOnClickListener(v -> {
                                    if (eventCard.visibility.equals("protected")) {
                                        EventPasswordFragment ff = EventPasswordFragment.newInstance(eventCard.eventCode, true);
                                        startActivityForResult(
                                                ActivityUtils.detailsActivityIntent(mCurrentEventId, getBaseActivity(), ff),
                                                REQUEST_CODE_EVENT_PASSWORD
                                        );
                                        return;
                                    }
                                    EventbriteLoginFragment f = EventbriteLoginFragment.newInstance(eventId);
                                    startActivityForResult(
                                            ActivityUtils.detailsActivityIntent(mCurrentEventId, getBaseActivity(), f),
                                            REQUEST_CODE_EVENTBRITE
                                    );
                                });
                            } else {
                                Timber.d("not eventbrite");
                                checkInButton.setOnClickListener(v -> {
                                    if (Utils.nullSafe(() -> eventCard.visibility.equals("protected"), false)) {
                                        // hasEventbrite is passed on, and onEnterAccessCode later
                                        // reads a boolean from the password result to choose
                                        // between Eventbrite login and the badge selector.
                                        EventPasswordFragment ff = EventPasswordFragment.newInstance(eventCard.eventCode, hasEventbrite);
                                        startActivityForResult(
                                                BaseMainActivity.intent(getActivity(), DetailsActivity.class, appId, mCurrentEventId, ff),
                                                REQUEST_CODE_EVENT_PASSWORD
                                        );
                                        return;
                                    }

                                    // A null attendee means the badge selector opens without
                                    // Eventbrite profile data, and the plain badge check-in
                                    // follows.
                                    openBadgeSelector(null);
                                });
                            }
                        }
                    }
                }
            }

            Utils.setValueOrHide(eventCard.venue, venueView);
            Utils.setValueOrHide(eventCard.address, locationView);

            // When there is no description text, the view gets padding instead.
            if(!TextUtils.isEmpty(eventCard.about))
                descriptionView.setText(eventCard.about);
            else {
                int padding = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
                descriptionView.setPadding(padding, padding, padding, padding);
            }
            // Any exception while filling the header falls back to the placeholder. The stored app
            // color is used, or the default when none is saved.
            try {
                headerView.setVisibility(View.VISIBLE);
                int color = mAppSharedPreferences.getInt("app_color", 0xff249cdd);
                headerView.setEventCard(eventCard, color);
            } catch (Exception e) {
                headerView.showPlaceholder();
            }
            // Posting to the view waits for layout, so the measured width and height used for the
            // map size are available. Scale 2 and zoom 13 are fixed, and the marker sits at the
            // event's coordinates.
            staticMapImageView.post(() -> {
                String staticUrl = Utils.StatiGoogleMapBuilder
                        .create(staticMapImageView.getMeasuredWidth(), staticMapImageView.getMeasuredHeight(), 2)
                        .zoom(13)
                        .center(eventCard.lat, eventCard.lng)
                        .addMarker(eventCard.lat, eventCard.lng
                                , "http://assets.eventapp.example/builder/0.10.14-staging/img/preview-map-places/venue.png")
                        .build();
                Timber.d("static map url: " + staticUrl);
                Picasso.with(getActivity()).load(staticUrl).transform(new RoundedTransformation(mapImageCornerRadius, 0)).into(staticMapImageView);
            });

        }, e -> {
            // Any stream error, including a missing event, shows an alert and leaves the screen.
            Timber.e(e, "failed to show eventCard");
            Utils.showAlert(getActivity(), getString(R.string.event_can_not_be_shown));
            getBaseActivity().onBackPressed();
        }));
    }

    /**
     * Passes profile data built from the Eventbrite attendee when one is given. The chosen badge
     * returns as REQUEST_CODE_SELECT_BADGE.
     */
    private void openBadgeSelector(EventbriteAttendee attendee) {
        BadgesListFragment fragment = BadgesListFragmentBuilder.newBadgesListFragment(
                Utils.nullSafe(() -> ProfileDataBundle.fromEventbriteAttendee(attendee)), true
        );
        startActivityForResult(
                BaseMainActivity.intent(getActivity(), DetailsActivity.class, appId, mCurrentEventId, fragment),
                REQUEST_CODE_SELECT_BADGE
        );
    }

    private void login() {
        FlowUtils.showCreateProfileFragment(
                new SignupFragmentBuilder()
                        .nextEventId(eventId)
                        .build(),
                getBaseActivity()
        );
    }

    /**
     * Two back presses leave the current screens, and then MainActivity starts with the app id and
     * this event id.
     */
    private void openEvent() {
        getBaseActivity().onBackPressed();
        getBaseActivity().onBackPressed();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        startActivity(intent);
    }

    private void checkInWithBadge(String badgeId, boolean showSuccessAlert) {
        Observable<String[]> observable = mSocialProvider.checkin(eventId, badgeId);
        metaCheckin(observable, showSuccessAlert);
    }

    private void checkInWithEventbrite(String barcode, EventbriteAttendee eventbriteAttendee) {
        // The selected badge id goes in the barcode position, and the remaining fields come from
        // the stored attendee.
        Observable<String[]> observable = mSocialProvider.eventbriteCheckin(getActivity(), barcode, eventbriteAttendee.email, eventbriteAttendee.orderId, eventbriteAttendee.barcode, eventId);
        metaCheckin(observable, true);
    }

    /**
     * Results are handled on the main thread. Each emission first asks the facade to refresh the
     * tuple list, then reports the check-in and opens the event. Errors are shown only while the
     * fragment is still attached to an activity.
     */
    private void metaCheckin(Observable<String[]> observable, boolean showSuccessDialog) {
        addSubscriptionOnDestroyView(observable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(status -> mReactiveDataFacade.updateEventTuplesList())
            .subscribe(status -> {
                mKeenHelper.reportCheckin(eventId, showSuccessDialog);
                openEvent();
            }, e -> {
                if (getActivity() != null) {
                    Utils.userError(getActivity(), e, getString(R.string.checkin_failed_due_to_error), "error while checkin");
                }
            }))
        ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled step ends the flow with no change.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_BADGE) {
                // The badge id is read from the result intent; the stored attendee decides which
                // check-in is used.
                String badgeId = data.getStringExtra("badgeId");
                if (mEventbriteAttendee != null) {
                    checkInWithEventbrite(badgeId, mEventbriteAttendee);
                } else {
                    checkInWithBadge(badgeId, true);
                }

            } else if (requestCode == REQUEST_CODE_EVENTBRITE) {
                EventbriteAttendee ea = data.getParcelableExtra("eventbrite_attendee");
                onEventbriteResponse(ea);
            } else if (requestCode == REQUEST_CODE_EVENT_PASSWORD) {
                // The password screen's result carries a boolean that decides the next step, and a
                // missing extra defaults to false.
                onEnterAccessCode(data.getBooleanExtra("EventPasswordFragment.PARAM_IS_EVENTBRITE", false));
            }
        }
    }

    /**
     * Stores the attendee before opening the badge selector, so that the later badge result can
     * find it in mEventbriteAttendee.
     */
    public void onEventbriteResponse(EventbriteAttendee eventbriteAttendee) {
        mEventbriteAttendee = eventbriteAttendee;
        openBadgeSelector(mEventbriteAttendee);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.about_event);
    }

    /**
     * True opens the Eventbrite login for a result, and false goes straight to badge selection
     * with no attendee.
     */
    public void onEnterAccessCode(boolean isEventbrite) {
        if (isEventbrite) {
            EventbriteLoginFragment eventbriteLoginFragment = EventbriteLoginFragment.newInstance(eventId);
            startActivityForResult(
                    BaseMainActivity.intent(getActivity(), DetailsActivity.class, appId, mCurrentEventId, eventbriteLoginFragment),
                    REQUEST_CODE_EVENTBRITE
            );
        } else {
            openBadgeSelector(null);
        }
    }
}
