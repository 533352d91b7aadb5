/*
 * Shows an exhibitor's HTML profile with website, email and phone buttons, and turns those buttons
 * into browser, email and dialer intents. newInstance stores the four strings in the arguments
 * bundle. onViewCreated reads them back, loads the profile into the web view and hides any button
 * whose value is empty. Each click handler reads its value from the arguments again rather than
 * from a field, so the fragment relies on the arguments set by newInstance.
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

public class ExhibitorDescriptionFragment extends BaseAppFragment {

    private static final String PARAM_PROFILE = "ExhibitorDescriptionFragment.PARAM_PROFILE";
    private static final String PARAM_WEB_SITE = "ExhibitorDescriptionFragment.PARAM_WEB_SITE";
    private static final String PARAM_EMAIL = "ExhibitorDescriptionFragment.PARAM_EMAIL";
    private static final String PARAM_PHONE = "ExhibitorDescriptionFragment.PARAM_PHONE";

    public static ExhibitorDescriptionFragment newInstance(String profile, String webSite, String email, String phone) {
        Bundle args = new Bundle();
        args.putString(PARAM_PROFILE, profile);
        args.putString(PARAM_WEB_SITE, webSite);
        args.putString(PARAM_EMAIL, email);
        args.putString(PARAM_PHONE, phone);

        ExhibitorDescriptionFragment fragment = new ExhibitorDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exhibitor_description;
    }

    protected BrivivelButton emailButton;
    protected BrivivelButton phoneButton;
    protected BrivivelButton websiteButton;
    protected WebView webView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        String profile = args.getString(PARAM_PROFILE);
        String webSite = args.getString(PARAM_WEB_SITE);
        String email = args.getString(PARAM_EMAIL);
        String phone = args.getString(PARAM_PHONE);

        // A null base URL loads the gray-styled profile as a standalone HTML document in UTF-8.
        webView.loadDataWithBaseURL(null, Utils.makeHtmlTextGray(profile), "text/html", "utf-8", null);

        updateButton(websiteButton, webSite);
        updateButton(emailButton, email);
        updateButton(phoneButton, phone);
    }

    /**
     * A null or empty value hides the button with GONE so it takes no layout space; otherwise the
     * value itself becomes the label, so a phone button shows the phone number.
     */
    private void updateButton(BrivivelButton button, String text) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
        }
    }

    public void onWebsiteClick() {
        Bundle args = getArguments();
        String webSite = args.getString(PARAM_WEB_SITE);
        IntentUtils.openBrowser(getActivity(), webSite);
    }

    public void onEmailClick() {
        // The message/rfc822 type narrows the targets to apps that handle email; the address is
        // wrapped in a one-element array because EXTRA_EMAIL takes a list of recipients.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        Bundle args = getArguments();
        String emailAddress = args.getString(PARAM_EMAIL);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        try {
            // The chooser lets the user pick a mail app; when none can handle the intent,
            // startActivity throws ActivityNotFoundException and an alert is shown instead.
            startActivity(Intent.createChooser(email, getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), getString(R.string.there_are_no_email_client_installed));
        }
    }

    public void onPhoneClick() {
        Bundle args = getArguments();
        String phone = args.getString(PARAM_PHONE);

        // ACTION_DIAL opens the dialer with the number filled in from the tel: URI but does not
        // place the call itself.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            Utils.showAlert(getActivity(), getString(R.string.cant_find_app_to_call));
        }
    }
}
