/*
 * Shows a camera barcode scanner for one event and sends each decoded barcode to the social
 * provider for verification. On success, it returns the status and attendee to the hosting
 * activity as an OK result and finishes that activity. The event id comes in through newInstance's
 * arguments and is read in onCreate, and the result handler is set once the views are bound. The
 * camera runs only between onResume and onPause, and the action bar is hidden for that time. A
 * progress state covers the scanner while each request is running.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.eventbrite.EventbriteVerifyResponse;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.google.zxing.Result;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BarcodeScannerFragment extends BaseAppFragment implements Injectable, ZXingScannerView.ResultHandler {

    public static final String EVENT_ID = "eventId";

    /**
     * Stores the event id in the arguments bundle under EVENT_ID, so it is kept when the fragment
     * is recreated and onCreate can read it back.
     */
    public static BarcodeScannerFragment newInstance(String eventId) {
        BarcodeScannerFragment fragment = new BarcodeScannerFragment();
        Bundle b = Utils.fromStringPair(EVENT_ID, eventId);
        fragment.setArguments(b);
        return fragment;
    }

    @InjectView(R.id.scanner_view)
    ZXingScannerView scannerView;
    @InjectView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @Inject
    SocialProvider mSocialProvider;

    /**
     * Read from the arguments in onCreate, so the fragment must be created through newInstance or
     * given an EVENT_ID argument some other way.
     */
    private String mEventId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventId = getArguments().getString(EVENT_ID);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_barcode_scanner;
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @Override
    public void handleResult(Result result) {
        String barcode = result.getText();
        // Switches to the progress state so the scanner is covered until the request terminates
        // and doOnTerminate restores the content.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // Verify the scanned ticket; the scanner reads again once the request terminates (the library drops its
        // result handler after each result and only stops the preview)
        addSubscriptionOnDestroy(mSocialProvider.eventbriteVerifyBarcode(barcode, mEventId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> {
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            scannerView.resumeCameraPreview(this);
                        })
                        .subscribe(new Action1<EventbriteVerifyResponse>() {
                            @Override
                            public void call(EventbriteVerifyResponse response) {
                                Intent intent = new Intent();
                                // The status and attendee from the response travel back to the
                                // caller under these two fixed extra keys.
                                intent.putExtra("eventbrite_status", response.status);
                                intent.putExtra("eventbrite_attendee", response.eventbriteAttendee);

                                // Any successful response ends the scan and finishes the activity,
                                // whatever status it carries; only errors keep the scanner open.
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        }, throwable ->
                                        Utils.userError(getActivity(), throwable,
                                                getString(R.string.ticket_not_found), "barcode verify error")
                        )
        );

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scanner view is bound only after the layout is inflated, so the handler cannot be
        // registered any earlier.
        scannerView.setResultHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hidden while the camera is active and shown again in onPause, so each resume and pause
        // pair leaves the action bar as it was.
        getBaseActivity().getSupportActionBar().hide();
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        getBaseActivity().getSupportActionBar().show();
        // Releases the camera whenever the fragment leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
        super.onPause();

    }
}
