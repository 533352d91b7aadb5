/*
 * Connects EventbriteLoginFragment's view fields and click handlers to an inflated layout through
 * ButterKnife's Finder. inject looks up each required id in source, stores views in the fragment's
 * fields, and routes button clicks to fragment methods. reset drops the stored view references.
 * findRequiredView fails if an id is missing, and the description string names the field or method
 * that needed it.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class EventbriteLoginFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment target, Object source) {
        target.emailEditText = (EditText) finder.findRequiredView(
                source,
                R.id.email_edit_text,
                "field 'mEmailEditText'"
        );

        target.orderIdEditText = (EditText) finder.findRequiredView(
                source,
                R.id.order_id_edit_text,
                "field 'mOrderIdEditText'"
        );

        // The buy-tickets view is both stored in a field and given a click handler, so the
        // fragment can later change its visibility.
        target.buyTicketsButton = finder.findRequiredView(
                source,
                R.id.buy_tickets_button,
                "field 'buyTicketsButton' and method 'buyTickets'"
        );
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a double tap calls buyTickets once.
        target.buyTicketsButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.buyTickets();
                    }
                }
        );

        // The scan button is not stored in its own field. The local variable is reused for the
        // login button below.
        View view = finder.findRequiredView(
                source,
                R.id.scan_button,
                "method 'scan'"
        );
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.startBarcodeScanner();
                    }
                }
        );

        view = finder.findRequiredView(
                source,
                R.id.login_button,
                "method 'login'"
        );
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.login();
                    }
                }
        );

        // The scan button is looked up again so it can join the "or" view in one list. The
        // fragment then shows or hides both together depending on whether the device has a camera.
        target.cameraViews = ButterKnife.Finder.listOf(new View[] {
                finder.findRequiredView(source, R.id.scan_button, "mCameraViews"),
                finder.findRequiredView(source, R.id.or, "mCameraViews")
        });
    }

    /**
     * Only the field references are cleared. The click listeners stay attached to the views.
     */
    public static void reset(EventbriteLoginFragment target) {
        target.emailEditText = null;
        target.orderIdEditText = null;
        target.buyTicketsButton = null;
        target.cameraViews = null;
    }
}
