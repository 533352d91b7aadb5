/*
 * Email sign-up screen that also hosts the shared social login buttons. It validates the email and
 * password locally and, when they pass, hands the pair to signupWithEmail from BaseLoginFragment.
 * The showProgress and hideProgress overrides map the base class's progress calls onto the
 * progress layout. The info text gets tappable terms and privacy phrases, and a menu item switches
 * to login while passing nextEventId along.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.fragments.LoginFragmentBuilder;
import com.brivivel.android.app.fragments.SocialButtonsFragment;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class SignupFragment extends BaseLoginFragment implements SocialButtonsFragment.SocialButtonsListener {

    @Deprecated
    public static SignupFragment newInstance() {
        return new SignupFragmentBuilder().build();
    }

    ProgressLayout progressLayout;
    EditText emailEditText;
    EditText passwordEditText;
    EditText passwordRepeatEditText;
    TextView signUpInfoTextView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected below are called.
        setHasOptionsMenu(true);

        // The buttons are added only on first creation; after a restore the child fragment manager
        // already holds a restored SocialButtonsFragment, so adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.social_buttons_container, new SocialButtonsFragment())
                    .commit();
        }
    }

    @Override protected void showProgress() {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
    }

    @Override protected void hideProgress() {
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off state saving for this view, so a restore does not write old state over the
        // text that clickify sets up below.
        signUpInfoTextView.setSaveEnabled(false);
        // A tap on the span for the terms text opens a WebViewFragment on a bundled asset page,
        // titled with the same string.
        Utils.clickify(signUpInfoTextView, getString(R.string.toc),
                new Utils.ClickSpan.OnClickListener() {
                    @Override
                    public void onClick() {
                        getBaseActivity().switchContent(
                                WebViewFragment.newInstance(getString(R.string.toc),
                                        "file:///android_asset/terms.html", true));
                    }
                });
        Utils.clickify(signUpInfoTextView, getString(R.string.privacy_policy),
                new Utils.ClickSpan.OnClickListener() {
                    @Override
                    public void onClick() {
                        getBaseActivity().switchContent(
                                WebViewFragment.newInstance(getString(R.string.privacy_policy),
                                        "file:///android_asset/privacy_policy.html", true));
                    }
                });

        // Setting the default typeface keeps the password fields in the normal font; the
        // transformation then masks the typed characters.
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordRepeatEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        passwordRepeatEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Only the first failing check is flagged, in this order: empty email, email without "@",
     * empty password, password under 6 characters, repeat mismatch. Example: "a@b" with "12345"
     * fails at length 5 < 6, while "123456" typed twice passes.
     */
    protected void validateAndSignup() {
        String _email = emailEditText.getText().toString();
        String _password = passwordEditText.getText().toString();
        String _passwordRepeat = passwordRepeatEditText.getText().toString();

        if (TextUtils.isEmpty(_email)) {
            emailEditText.setError(getString(R.string.please_enter_your_email_here));
            emailEditText.requestFocus();
        } else if (!_email.contains("@")) {
            emailEditText.setError(getString(R.string.email_is_not_valid));
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(_password)) {
            passwordEditText.setError(getString(R.string.password_can_not_be_empty));
            passwordEditText.requestFocus();
        } else if (_password.length() < 6) {
            passwordEditText.setError(getString(R.string.password_is_too_short));
            passwordEditText.requestFocus();
        } else if (!_password.equals(_passwordRepeat)) {
            passwordRepeatEditText.setError(getString(R.string.passwords_dont_match));
            passwordRepeatEditText.requestFocus();
        } else {
            signupWithEmail(_email, _password);
        }
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.sign_up);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.signup, menu);
    }

    /**
     * The login item opens a login screen built with the same nextEventId; any other item falls
     * back to super.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.login_menu_item) {
            getBaseActivity().switchContent(
                    new LoginFragmentBuilder()
                            .nextEventId(nextEventId)
                            .build());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
