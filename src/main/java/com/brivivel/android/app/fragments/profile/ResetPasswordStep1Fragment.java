/*
 * First step of a password reset: a tap sends the typed email through the injected SocialProvider
 * and, on success, replaces this screen with the second step, carrying that email along. The
 * progress layout shows its progress state while the request runs. Both outcomes switch it back to
 * content before moving on or showing an alert.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ResetPasswordStep1Fragment extends BaseAppFragment implements Injectable {

    public static ResetPasswordStep1Fragment newInstance() {
        return new ResetPasswordStep1Fragment();
    }

    /**
     * Filled by the injection adapter; onRequestResetCodeClick uses it without a null check.
     */
    @Inject SocialProvider mSocialProvider;

    EditText emailEditText;
    ProgressLayout progressLayout;

    @Override protected int getLayoutResource() {
        return R.layout.fragment_reset_step_1_password;
    }

    /**
     * The email is sent exactly as typed, with no empty or format check, so any rejection arrives
     * through the error callback.
     */
    public void onRequestResetCodeClick() {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        final String email = emailEditText.getText().toString();
        addSubscriptionOnDestroyView(
                mSocialProvider.profileForgotPassword(email)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override public void call(String result) {
                                progressLayout.switchState(ProgressLayout.State.CONTENT);
                                getBaseActivity().switchContent(ResetPasswordStep2Fragment.newInstance(email));
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                progressLayout.switchState(ProgressLayout.State.CONTENT);
                                // Every error from the request shows this same alert, whatever its
                                // cause.
                                Utils.showAlert(getActivity(), getString(R.string.error_please_check_your_email));
                            }
                        }));
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.forgot_password);
    }
}
