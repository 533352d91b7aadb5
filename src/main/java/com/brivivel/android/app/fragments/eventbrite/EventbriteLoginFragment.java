/*
 * Lets an attendee verify an Eventbrite ticket, either by entering an email and order id or by
 * scanning a barcode in a modal activity, and then routes the outcome. login sends the email and
 * order id to SocialProvider, and a scan result comes back through onActivityResult. Both paths
 * end in onEventbriteResponse, which chooses by host activity, status and isSingle. onViewCreated
 * loads the ticketing config to show or hide the buy-tickets button and to remember the Eventbrite
 * event id that buyTickets opens.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;

public class EventbriteLoginFragment extends BaseAppFragment implements Injectable {

    /**
     * These extra keys are read from the scanner's result and also written when this fragment
     * hands a result back to its caller, so both sides stay in step.
     */
    public static final String PARAM_EVENTBRITE_STATUS = "eventbrite_status";
    public static final String PARAM_EVENTBRITE_ATTENDEE = "eventbrite_attendee";

    public static final String EVENT_ID = "event_id";

    @ForApplication
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    ObjectMapper mMapper;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    @AppId
    String mAppId;
    @Inject
    @EventId
    String mCurrentEventId;
    @IsSingle
    @Inject
    boolean isSingle;

    /**
     * Read from the arguments in onCreate. Order verification, the scanner, and the event filter
     * use this value, not the injected mCurrentEventId.
     */
    private String mEventId;

    EditText emailEditText;

    EditText orderIdEditText;

    View buyTicketsButton;

    /**
     * Stays null until a non-null ticketing config arrives in onViewCreated.
     */
    private String mEventbriteEventId;

    protected void startBarcodeScanner() {
        BarcodeScannerFragment fragment = BarcodeScannerFragment.newInstance(mEventId);
        Intent intent = ModalEventActivity.intent(getActivity(), mAppId, mCurrentEventId, fragment);
        // The scanner's answer comes back to onActivityResult, which does not look at the request
        // code.
        startActivityForResult(intent, 42);
    }

    protected void login() {
        String email = emailEditText.getText().toString();
        String orderId = orderIdEditText.getText().toString();
        // The subscription is tied to the view's lifetime, and results are moved to the main
        // thread because onEventbriteResponse touches views and activities. Any error is shown to
        // the user.
        addSubscriptionOnDestroyView(mSocialProvider
                .eventbriteVerifyOrder(email, orderId, mEventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onEventbriteResponse(response.status, response.eventbriteAttendee),
                error -> {
                    Utils.userError(getActivity(), error, error.getMessage(), "order id verify error");
                }));
    }

    List<View> cameraViews;

    private boolean mHasCamera;

    public static EventbriteLoginFragment newInstance(String eventId) {
        EventbriteLoginFragment fragment = new EventbriteLoginFragment();
        // For example, newInstance("abc") stores "abc" under the "event_id" argument that onCreate
        // reads.
        Bundle args = Utils.fromStringPair(EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_eventbrite_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance, because getArguments() would otherwise
        // be null here.
        mEventId = getArguments().getString(EVENT_ID);
        mHasCamera = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Observable<Ticketing> configO;
        if (isSingle) {
            // The application config is expected to be an AppStageConfig. Any other type fails the
            // cast inside map.
            configO = getBaseActivity().getHoustonProvider().getApplicationConfig()
                    .map(config -> ((AppStageConfig)config).data)
                    .cast(AppConfigDetails.class)
                    .map(configDetails -> ((AppConfigDetails)configDetails).ticketing);
        } else {
            // Takes only the first emitted event list, flattens it, and keeps pairs whose event id
            // equals mEventId. For example, if one of three events matches, its ticketing is
            // emitted. If none matches, null is emitted instead.
            configO = mReactiveDataFacade.getEventTuplesListUpdates()
                    .first()
                    .flatMapIterable(UtilityFunctions.identity())
                    .filter(pair -> pair.first.id.equals(mEventId))
                    .map(pair -> pair.second.ticketing)
                    .defaultIfEmpty((Ticketing) null)
                    .observeOn(AndroidSchedulers.mainThread());
        }

        //noinspection unchecked
        addSubscriptionOnDestroyView(configO.subscribe(r -> {
            // A missing ticketing config hides the buy-tickets button.
            if(r !=null) {
                mEventbriteEventId = r.eventId;
                buyTicketsButton.setVisibility(r.settingsSellTickets ? View.VISIBLE : View.GONE);
            } else {
                buyTicketsButton.setVisibility(View.GONE);
            }
        }));
        // cameraViews contains the scan button and the "or" label.
        ButterKnife.apply(cameraViews, Utils.visibilityAction(mHasCamera ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. On RESULT_OK, data must be non-null because it is read
        // directly.
        if (resultCode == Activity.RESULT_OK) {
            String status = data.getStringExtra(PARAM_EVENTBRITE_STATUS);
            EventbriteAttendee eventbriteAttendee = data.getParcelableExtra(PARAM_EVENTBRITE_ATTENDEE);
            onEventbriteResponse(status, eventbriteAttendee);
        }
    }

    private void onEventbriteResponse(String status, EventbriteAttendee eventbriteAttendee) {
        // In a modal host, the attendee is saved and MainActivity is opened with the same app and
        // event ids. The modal is then finished so that going back does not return to it.
        if (getActivity() instanceof ModalEventActivity) {
            eventbriteAttendee.saveToPrefs(mSharedPreferences, mMapper);
            Intent intent = new Intent(getBaseActivity(), MainActivity.class);

            BaseAppActivity.putArgs(intent, mAppId, mCurrentEventId);
            startActivity(intent);

            getActivity().finish();
        } else {
            // The constant is compared first, so a null status falls through to the next branches
            // without an exception.
            if ("used".equals(status)) {
                Utils.showAlert(
                        getActivity(),
                        getString(R.string.error),
                        getString(R.string.ticket_allready_used_eventbrite_message)
                );
            } else if (isSingle) {
                // In a single-event app, the attendee is saved and this screen is replaced by
                // badge settings pre-filled from the attendee.
                eventbriteAttendee.saveToPrefs(mSharedPreferences, mMapper);

                EventBadgeSettings fragment = EventBadgeSettings.newInstanceCompleteProfileSE(
                        ProfileDataBundle.fromEventbriteAttendee(eventbriteAttendee), eventbriteAttendee);
                getBaseActivity().switchContent(fragment);
            } else {
                // Otherwise the result is passed back to the calling activity under the same extra
                // keys that onActivityResult reads.
                Intent intent = new Intent();
                intent.putExtra(PARAM_EVENTBRITE_STATUS, status);
                intent.putExtra(PARAM_EVENTBRITE_ATTENDEE, eventbriteAttendee);
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    protected void buyTickets() {
        // Passes mEventbriteEventId, which is null until the ticketing config has loaded.
        Utils.openEventbriteBuyTicketsPage(getActivity(), mEventbriteEventId);
    }

}
