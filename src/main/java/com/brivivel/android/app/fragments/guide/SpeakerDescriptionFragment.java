/*
 * Shows a speaker's HTML description with optional email and phone buttons, all three values
 * passed in the arguments. onViewCreated reads them, loads the description into the WebView as
 * gray HTML, and hides any button whose value is empty. The click handlers use the stored mEmail
 * and mPhone to open an email chooser or the dialer, and show an alert when no app can handle the
 * intent.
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
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.conversionsgoogle.R;

public class SpeakerDescriptionFragment extends BaseAppFragment {

    public static final String PARAM_DESCRIPTION = "SpeakerDescriptionFragment.PARAM_DESCRIPTION";
    public static final String PARAM_EMAIL = "SpeakerDescriptionFragment.PARAM_EMAIL";
    public static final String PARAM_PHONE = "SpeakerDescriptionFragment.PARAM_PHONE";

    WebView webView;
    BrivivelButton emailButton;
    BrivivelButton phoneButton;

    /**
     * Both values are set in onViewCreated, before either button can be clicked.
     */
    private String mEmail;
    private String mPhone;

    public static SpeakerDescriptionFragment newInstance(final String description, final String email, final String phone) {
        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_DESCRIPTION, description);
        bundle.putString(PARAM_EMAIL, email);
        bundle.putString(PARAM_PHONE, phone);
        final SpeakerDescriptionFragment fragment = new SpeakerDescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_speaker_description;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        final String description = args.getString(PARAM_DESCRIPTION);
        mEmail = args.getString(PARAM_EMAIL);
        mPhone = args.getString(PARAM_PHONE);

        // The base and history URLs are null; Utils.makeHtmlTextGray wraps the text before it is
        // loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, Utils.makeHtmlTextGray(description), "text/html", "utf-8", null);
        updateButton(emailButton, mEmail);
        updateButton(phoneButton, mPhone);
    }

    private void updateButton(final BrivivelButton button, final String text) {
        // A null or empty value hides the button with GONE, so it takes no space; no branch makes
        // it visible again.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
        }
    }

    @SuppressWarnings("unused") //butter
    public void onEmailClick() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to email apps, and EXTRA_EMAIL takes a
        // String array even for one address.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmail});
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
        }
        catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), getString(R.string.there_are_no_email_client_installed));
        }
    }

    @SuppressWarnings("unused") //butter
    public void onPhoneClick() {
        // Example: "123" gives tel:123. ACTION_DIAL opens the dialer with the number filled in and
        // does not place the call.
        final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), getString(R.string.cant_find_app_to_call));
        }
    }
}
