/*
 * Binds LoginFragment's annotated view fields to views found in a source and wires the sign-up
 * button to attemptLogin. inject sets the fields and click listener, and reset clears the fields
 * again.
 */
package com.brivivel.android.app.fragments;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class LoginFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source; the quoted text names the field or
   * method for that failure.
   */
  public static void inject(final ButterKnife.Finder finder, final LoginFragment target, Object source) {
    android.view.View view;
    target.progressLayout = (com.brivivel.android.app.widget.ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.emailEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.passwordEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.forgotPasswordTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.forgot_password_text_view, "field 'forgotPasswordTextView'");
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'signin'");
    // The debouncing listener drops rapid repeat taps, so one tap starts a single login attempt.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.attemptLogin();
        }
      });
  }

  /**
   * Only the fields are cleared; the button's click listener stays set.
   */
  public static void reset(LoginFragment target) {
    target.progressLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.forgotPasswordTextView = null;
  }
}
