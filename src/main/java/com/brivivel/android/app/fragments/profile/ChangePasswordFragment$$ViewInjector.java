/*
 * Butter Knife view binder for ChangePasswordFragment. inject finds the progress layout and three
 * password fields by id and hooks the change-password button to the click listener; each view must
 * exist or the lookup fails. reset clears those four fields.
 */
package com.brivivel.android.app.fragments.profile;

import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class ChangePasswordFragment$$ViewInjector {

  public ChangePasswordFragment$$ViewInjector() {
  }

  public static void inject(Finder finder, ChangePasswordFragment target, Object source) {
    target.progressLayout = (ProgressLayout)finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.currentPassword = (EditText)finder.findRequiredView(source, R.id.current_password, "field 'currentPassword'");
    target.newPassword = (EditText)finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    // The view with id repeat fills the repeatPassword field.
    target.repeatPassword = (EditText)finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
    finder.findRequiredView(source, R.id.change_password, "method 'onChangePasswordClicked'").setOnClickListener(new ChangePasswordFragment$$ViewInjector$1(target));
  }

  public static void reset(ChangePasswordFragment target) {
    target.progressLayout = null;
    target.currentPassword = null;
    target.newPassword = null;
    target.repeatPassword = null;
  }
}
