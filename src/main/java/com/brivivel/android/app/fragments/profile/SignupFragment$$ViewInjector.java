/*
 * Binds the sign-up screen's views to a SignupFragment. inject fills the progress layout, the
 * email field, both password fields and the info text from the view tree, and sends debounced
 * sign-up taps to validateAndSignup. reset sets the same five fields back to null.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class SignupFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.profile.SignupFragment target, Object source) {
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.emailEditText = (EditText) finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.passwordEditText = (EditText) finder.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordEditText'");
    target.passwordRepeatEditText = (EditText) finder.findRequiredView(source, R.id.password_repeat_edit_text, "field 'mPasswordRepeatEditText'");
    target.signUpInfoTextView = (TextView) finder.findRequiredView(source, R.id.sign_up_info_text_view, "field 'signUpInfoTextView'");
    View view;
    // A tap on the sign-up button goes straight to validateAndSignup, so every input check runs
    // there before any sign-up call.
    view = (View) finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignupButtonClick'");
    // The debouncing listener filters rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.validateAndSignup();
        }
      });
  }

  public static void reset(com.brivivel.android.app.fragments.profile.SignupFragment target) {
    target.progressLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordRepeatEditText = null;
    target.signUpInfoTextView = null;
  }
}
