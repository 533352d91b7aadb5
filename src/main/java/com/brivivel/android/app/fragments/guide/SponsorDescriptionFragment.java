/*
 * Shows a sponsor's profile as gray HTML, with buttons to open its website, write an email or dial
 * its phone. newInstance packs the four strings into the arguments. onViewCreated loads the
 * profile into the web view and hides each button whose value is empty, or otherwise labels the
 * button with that value. The click handlers, reached through the view injector's listeners, read
 * their value again from the arguments and start an outside activity. Email and phone show an
 * alert when no app can handle the intent.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.conversionsgoogle.R;

public class SponsorDescriptionFragment extends BaseAppFragment {

    private static final String PARAM_PROFILE = "SponsorDescriptionFragment.PARAM_PROFILE";
    private static final String PARAM_WEB_SITE = "SponsorDescriptionFragment.PARAM_WEB_SITE";
    private static final String PARAM_EMAIL = "SponsorDescriptionFragment.PARAM_EMAIL";
    private static final String PARAM_PHONE = "SponsorDescriptionFragment.PARAM_PHONE";

    public static SponsorDescriptionFragment newInstance(final String profile, final String webSite,
                                                         final String email, final String phone) {
        Bundle args = new Bundle();
        args.putString(PARAM_PROFILE, profile);
        args.putString(PARAM_WEB_SITE, webSite);
        args.putString(PARAM_EMAIL, email);
        args.putString(PARAM_PHONE, phone);

        SponsorDescriptionFragment fragment = new SponsorDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected BrivivelButton mWebSiteButton;
    protected BrivivelButton mEmailButton;
    protected BrivivelButton mPhoneButton;
    protected WebView mWebView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sponsor_description;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getArguments();
        final String profile = args.getString(PARAM_PROFILE);
        final String webSite = args.getString(PARAM_WEB_SITE);
        final String email = args.getString(PARAM_EMAIL);
        final String phone = args.getString(PARAM_PHONE);

        // The profile is wrapped in gray-text HTML and loaded as UTF-8 with no base URL.
        mWebView.loadDataWithBaseURL(null, Utils.makeHtmlTextGray(profile), "text/html", "utf-8", null);
        updateButton(mWebSiteButton, webSite);
        updateButton(mEmailButton, email);
        updateButton(mPhoneButton, phone);
    }

    private void updateButton(final BrivivelButton button, final String message) {
        // A null or empty value hides the button, so its handler can't be reached. A button with a
        // value keeps the visibility set in the layout.
        if (TextUtils.isEmpty(message)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(message);
        }
    }

    public void onWebsiteClick() {
        // The website value is read from the arguments, not from the button label.
        IntentUtils.openBrowser(getActivity(), getArguments().getString(PARAM_WEB_SITE));
    }

    public void onEmailClick() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of recipients; here it holds the single sponsor address.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getArguments().getString(PARAM_EMAIL)});

        try {
            // The chooser lets the user pick an email app. If none exists, an alert is shown
            // instead of crashing.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), getString(R.string.no_email_clients_error));
        }
    }

    public void onPhoneClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user still
        // has to place the call.
        Uri number = Uri.parse("tel:" + getArguments().getString(PARAM_PHONE));

        intent.setData(number);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), "Can't find app to call.");
        }
    }
}
