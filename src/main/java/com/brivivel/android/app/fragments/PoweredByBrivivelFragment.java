/*
 * About screen: onCreateView inflates the layout and lets ButterKnife bind the views and click
 * handlers, and onViewCreated fills the app id line. The three click handlers open a demo request
 * screen, an email chooser or the phone dialer. The email and call handlers catch
 * ActivityNotFoundException and show an alert when no app can take the intent.
 */
package com.brivivel.android.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

/**
 * Displays 'About' info about the platform.
 */
public class PoweredByBrivivelFragment extends BaseFragment {

    protected View requestADemoButton;

    protected View contactUsEmailContainer;

    protected View contactUsCallContainer;

    public static PoweredByBrivivelFragment newInstance() {
        return new PoweredByBrivivelFragment();
    }

    TextView appIdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_powered_by_brivivel, container, false);

        // This must run before onViewCreated reads appIdView; the injector also attaches the three
        // click handlers here.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The app id comes from a string resource, while the version is a fixed literal passed
        // into the format.
        appIdView.setText(String.format("App ID: %s   Version: %s", getResources().getString(R.string.builder_app_id), "v2.6.2.4"));
    }

    public void onRequestADemoClick() {
        // The switch goes through the host activity; the source and the two flags are passed
        // straight to switchContent.
        getBaseActivity().switchContent(RequestADemoFragment.newInstance(), Source.FRAGMENT, false, true);
    }

    public void onContactUsViaEmailClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        try {
            // If no activity can handle the chooser, the alert below is shown instead.
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            Utils.showAlert(getActivity(), getString(R.string.there_are_no_email_client_installed));
        }
    }

    public void onContactUsViaCallClick() {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1-800-555-0199"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), getString(R.string.cant_find_app_to_call));
        }
    }

    @Override
    public String getTitle(Context ctx) {
        // Unlike MentionsFragment, the title comes from a resource through the given context, not
        // from arguments.
        return ctx.getString(R.string.about_this_app);
    }
}
