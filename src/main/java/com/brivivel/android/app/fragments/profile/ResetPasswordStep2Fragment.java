/*
 * Second step of the reset: it reads the email passed from step one, checks that a reset code and
 * a matching new password were typed, and asks SocialProvider to reset the password. While the
 * request runs the progress layout shows progress. On success the user is sent to a new sign-up
 * screen and a success toast appears. On failure an alert asks them to try again. A validation
 * error marks the field, moves focus to it, and stops before any request.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ResetPasswordStep2Fragment extends BaseAppFragment implements Injectable {

    /**
     * The email goes into the arguments bundle under PARAM_EMAIL so that it survives fragment
     * recreation; the click handler reads it back from there.
     */
    public static ResetPasswordStep2Fragment newInstance(String email) {
        ResetPasswordStep2Fragment fragment = new ResetPasswordStep2Fragment();
        fragment.setArguments(
                Utils.fromStringPair(
                        ResetPasswordStep2Fragment.PARAM_EMAIL, email));
        return fragment;
    }

    private final static String PARAM_EMAIL = "ResetPasswordStep2Fragment.PARAM_EMAIL";

    @Inject SocialProvider mSocialProvider;

    ProgressLayout progressLayout;
    EditText resetCode;
    EditText newPassword;
    EditText repeatPassword;

    @Override protected int getLayoutResource() {
        return R.layout.fragment_reset_step_2_password;
    }

    public void onRequestResetCodeClick() {
        final String email = getArguments().getString(PARAM_EMAIL);
        String _resetCode = resetCode.getText().toString();
        String _newPassword = newPassword.getText().toString();
        String _repeatPassword = repeatPassword.getText().toString();
        // The checks run in order and only the first failure is flagged: empty code, then empty
        // new password, then the repeat pair.
        if (TextUtils.isEmpty(_resetCode)) {
            resetCode.setError(getString(R.string.please_enter_reset_code));
            resetCode.requestFocus();
        } else if (TextUtils.isEmpty(_newPassword)) {
            newPassword.setError(getString(R.string.please_enter_new_password));
            newPassword.requestFocus();
        } else if (!TextUtils.isEmpty(_newPassword)
                && !TextUtils.isEmpty(_repeatPassword)) {
            // Example: "abc123" with "abc123" submits, while "abc123" with "abc124" marks the
            // repeat field instead.
            if (_newPassword.equals(_repeatPassword)) {
                progressLayout.switchState(ProgressLayout.State.PROGRESS);
                addSubscriptionOnDestroyView(
                        mSocialProvider.profileResetPassword(email, _resetCode, _newPassword)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override public void call(String result) {
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        getBaseActivity().switchContent(new SignupFragmentBuilder().build(), true, false);
                                        Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_LONG).show();
                                    }
                                }, new Action1<Throwable>() {
                                    // Every error from the request shows the same invalid-pin
                                    // alert, whatever its cause.
                                    @Override public void call(Throwable throwable) {
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        Utils.showAlert(getActivity(), getString(R.string.invalid_pin_please_try_again));
                                    }
                                }));
            } else {
                repeatPassword.setError(getString(R.string.passwords_dont_match));
                repeatPassword.requestFocus();
            }
        } else {
            // An empty repeat field ends up here and reuses the enter-new-password message, shown
            // on the repeat field.
            repeatPassword.setError(getString(R.string.please_enter_new_password));
            repeatPassword.requestFocus();
        }
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.reset_password);
    }
}
