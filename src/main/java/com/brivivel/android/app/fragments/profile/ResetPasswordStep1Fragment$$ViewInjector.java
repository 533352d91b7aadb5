/*
 * Binds the reset-request screen's views to a ResetPasswordStep1Fragment. inject finds the email
 * field and the progress layout in the inflated view tree and sends taps on the request button to
 * the fragment. reset sets those two field references back to null.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class ResetPasswordStep1Fragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment target, Object source) {
    // findRequiredView fails when an id is absent, so the layout must define every id looked up
    // here.
    target.emailEditText = (EditText) finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.request_reset_code, "method 'onRequestResetCodeClick'");
    // The debouncing listener filters rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onRequestResetCodeClick();
        }
      });
  }

  public static void reset(com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment target) {
    target.emailEditText = null;
    target.progressLayout = null;
  }
}
