/*
 * Screen that collects an email, a password and a repeat of the password, and checks them locally.
 * When the checks pass, it sends the email and password to SocialProvider.profileConnect and then
 * reloads the profile through ReactiveDataFacade before closing. Its views come from the view
 * binder and its providers from the injection adapter, so the click handler depends on both having
 * run. The request is registered with addSubscriptionOnDestroy. The progress layout shows progress
 * while the request runs and returns to content on error.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ActiveDrawableEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lets the user add an email and password to the current profile.
 */
public class AddEmailFragment extends BaseAppFragment implements Injectable {

    /**
     * Providers
     **/
    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * Views
     **/
    ActiveDrawableEditText emailEditText;
    ActiveDrawableEditText passwordEditText;
    ActiveDrawableEditText passwordRepeatEditText;
    ProgressLayout progressLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_email;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which puts the error on that
     * field and focuses it. For example, email "a@b" with password "abc12" passes the first three
     * checks but fails the length check because 5 < 6.
     */
    protected void onAddEmailClick() {

        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String passwordRepeat = passwordRepeatEditText.getText().toString();

        if(TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_your_email_here));
            emailEditText.requestFocus();
        } else if(!email.contains("@")) {
            emailEditText.setError(getString(R.string.email_is_not_valid));
            emailEditText.requestFocus();
        } else if(TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.password_can_not_be_empty));
            passwordEditText.requestFocus();
        } else if(password.length() < 6) {
            passwordEditText.setError(getString(R.string.password_is_too_short));
            passwordEditText.requestFocus();
        } else if(!password.equals(passwordRepeat)) {
            passwordRepeatEditText.setError(getString(R.string.passwords_dont_match));
            passwordRepeatEditText.requestFocus();
        } else {
            // Progress is shown only after every check has passed.
            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            // after connecting the email, reload the profile before closing
            addSubscriptionOnDestroy(mSocialProvider.profileConnect(email, password)
                .flatMap(new Func1<String, Observable<Profile>>() {
                    @Override
                    public Observable<Profile> call(String s) {
                        return mReactiveDataFacade.updateProfile();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Profile>() {
                    @Override
                    public void call(Profile profile) {
                        // On success the screen closes without switching the layout back to
                        // content.
                        closeFragment();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Restoring the content state lets the user edit the fields and try again.
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                        Utils.userError(getActivity(), throwable, getString(R.string.could_not_proceed_at_the_moment_error), "add email error");
                    }
                }));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.add_email);
    }
}
