/*
 * Email and password login screen built on BaseLoginFragment. Its views are bound by
 * LoginFragment$$ViewInjector, and the optional initialEmail argument comes through
 * LoginFragmentBuilder. onCreate adds a SocialButtonsFragment child, and onViewCreated fills the
 * email field and makes the forgot-password text open the reset flow. Tapping sign-up runs
 * attemptLogin, which checks both fields before passing them to loginWithEmail. showProgress and
 * hideProgress switch the ProgressLayout between its progress and content states.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class LoginFragment extends BaseLoginFragment
        implements SocialButtonsFragment.SocialButtonsListener {

    @InjectView(R.id.progress_layout) ProgressLayout progressLayout;

    @InjectView(R.id.email_edit_text) EditText emailEditText;
    @InjectView(R.id.password_edit_text) EditText passwordEditText;
    @InjectView(R.id.forgot_password_text_view) TextView forgotPasswordTextView;

    /**
     * Set from the fragment arguments built by newInstance; a null value leaves the email field
     * empty, since TextView.setText treats null as empty text.
     */
    @Arg public String initialEmail;

    public static LoginFragment newInstance(String email) {
        return new LoginFragmentBuilder().initialEmail(email).build();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the social buttons only on first creation; after recreation the child fragment
        // manager restores the existing one, so none is duplicated.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.social_buttons_container, new SocialButtonsFragment())
                    .commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailEditText.setText(initialEmail);

        Utils.clickify(forgotPasswordTextView,
                getString(R.string.forgot_password_question),
                new Utils.ClickSpan.OnClickListener() {
                    @Override
                    public void onClick() {
                        openResetPassword();
                    }
                });

        // keep the default typeface on the password field
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    @SuppressWarnings("unused, OnClick")
    final void openResetPassword() {
        getBaseActivity().switchContent(ResetPasswordStep1Fragment.newInstance());
    }

    @SuppressWarnings("unused, OnClick")
    protected void attemptLogin() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // Checks run in order and stop at the first empty field, e.g. with both empty only the
        // email error shows. Whitespace-only input is not empty and passes.
        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_your_email_here));
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.please_enter_your_password_here));
            passwordEditText.requestFocus();
        } else {
            super.loginWithEmail(email, password);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.log_in);
    }

    @Override
    protected void showProgress() {
        // Progress overlay shown while a login request runs; hideProgress switches back to the
        // form.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
    }

    @Override
    protected void hideProgress() {
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }

}
