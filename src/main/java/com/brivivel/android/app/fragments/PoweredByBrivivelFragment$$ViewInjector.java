/*
 * ButterKnife binding for the about fragment: inject finds three clickable views and one text view
 * in source and stores each on the fragment. It wires the three clickable views to the fragment's
 * demo request, email and call handlers. reset clears all four references.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

/**
 * Binds the views and click listeners of {@link PoweredByBrivivelFragment}.
 */
public class PoweredByBrivivelFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PoweredByBrivivelFragment target, Object source) {
        View view;
        // The chained assignment stores the view on the field and keeps it in the local, so the
        // listener is set without a second lookup.
        target.requestADemoButton = view = finder.findRequiredView(source, R.id.request_a_demo_button, "field 'mRequestADemoButton' and method 'onRequestADemoClick'");
        // Each handler sits behind a debouncing listener, which suppresses repeat clicks that
        // arrive in quick succession.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onRequestADemoClick();
                    }
                });
        target.contactUsEmailContainer = view = finder.findRequiredView(source, R.id.contact_us_email_container, "field 'mContactUsEmailContainer' and method 'onContactUsViaEmailClick'");
        // The same view-and-listener step is repeated for the email container, then for the call
        // container.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onContactUsViaEmailClick();
                    }
                });
        target.contactUsCallContainer = view = finder.findRequiredView(source, R.id.contact_us_call_container, "field 'mContactUsCallContainer' and method 'onContactUsViaCallClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onContactUsViaCallClick();
                    }
                });
        // Display-only view, so no listener is attached.
        target.appIdView = (TextView) finder.findRequiredView(source, R.id.app_id, "field 'mAppIDView'");
    }

    /**
     * Listeners are not removed; only the field references are dropped, and the fragment must not
     * touch them afterwards.
     */
    public static void reset(PoweredByBrivivelFragment target) {
        target.requestADemoButton = null;
        target.contactUsEmailContainer = null;
        target.contactUsCallContainer = null;
        target.appIdView = null;
    }
}
