/*
 * Binds the reset-confirmation views to a ResetPasswordStep2Fragment. inject fills the progress
 * layout and the code, new-password and repeat fields from the view tree, and sends debounced taps
 * on the reset button to the fragment's submit handler. reset nulls all four field references
 * again.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class ResetPasswordStep2Fragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment target, Object source) {
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.resetCode = (EditText) finder.findRequiredView(source, R.id.reset_code, "field 'resetCode'");
    target.newPassword = (EditText) finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    // The repeat field is looked up under the id repeat, so the layout must keep that id.
    target.repeatPassword = (EditText) finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
    View view;
    // In this step onRequestResetCodeClick validates the form and submits the new password rather
    // than requesting a code.
    view = (View) finder.findRequiredView(source, R.id.reset_password, "method 'onRequestResetCodeClick'");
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

  public static void reset(com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment target) {
    target.progressLayout = null;
    target.resetCode = null;
    target.newPassword = null;
    target.repeatPassword = null;
  }
}
