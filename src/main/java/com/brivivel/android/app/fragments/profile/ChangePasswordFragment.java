/*
 * Screen for changing the account password. It reads the current, new and repeated password,
 * checks them in order, and sends the current and new values to
 * SocialProvider.accountChangePassword. Views are filled by the view binder and the provider by
 * the injection adapter before the click handler can run. The request subscription is registered
 * with addSubscriptionOnDestroy. On success the layout returns to content and the screen closes;
 * on any error it returns to content and shows an alert.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePasswordFragment extends BaseAppFragment implements Injectable {

    @Inject SocialProvider mSocialProvider;

    ProgressLayout progressLayout;
    EditText currentPassword;
    EditText newPassword;
    EditText repeatPassword;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_change_password;
    }

    /**
     * The first failing check wins, in this order: empty current, empty new, empty repeat, then
     * mismatch. For example, new "abc" with repeat "abd" reaches the last check and marks the
     * repeat field. Unlike the add-email screen, no minimum length applies.
     */
    public void onChangePasswordClicked() {

        String current = currentPassword.getText().toString();
        String newPass = newPassword.getText().toString();
        String repeat = repeatPassword.getText().toString();

        if(TextUtils.isEmpty(current)) {
            currentPassword.setError(getString(R.string.please_enter_current_password));
            currentPassword.requestFocus();
        } else if(TextUtils.isEmpty(newPass)) {
            newPassword.setError(getString(R.string.please_enter_new_password));
            newPassword.requestFocus();
        } else if(TextUtils.isEmpty(newPass) || TextUtils.isEmpty(repeat)) {
            repeatPassword.setError(getString(R.string.please_enter_new_password));
            repeatPassword.requestFocus();
        } else if(!newPass.equals(repeat)) {
            repeatPassword.setError(getString(R.string.passwords_dont_match));
            repeatPassword.requestFocus();
        } else {

            progressLayout.switchState(ProgressLayout.State.PROGRESS);
            // Only the current and new passwords are sent; the repeat is a local check. The
            // success value is ignored.
            addSubscriptionOnDestroy(mSocialProvider.accountChangePassword(current, newPass)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            closeFragment();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            // Every error, whatever its cause, shows the same alert about the
                            // current password.
                            Utils.showAlert(getActivity(), getString(R.string.error_please_check_your_current_password));
                        }
                    })
            );
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_password);
    }
}
