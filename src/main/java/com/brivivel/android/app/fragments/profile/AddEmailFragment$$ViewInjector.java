/*
 * Butter Knife view binder for AddEmailFragment. inject looks up four views by id in source, casts
 * them into the fragment's fields, and attaches the debouncing click listener to the add-email
 * button. reset sets those fields to null so the fragment drops its view references.
 */
package com.brivivel.android.app.fragments.profile;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.ActiveDrawableEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class AddEmailFragment$$ViewInjector {

  public AddEmailFragment$$ViewInjector() {
  }

  public static void inject(Finder finder, AddEmailFragment target, Object source) {
    // findRequiredView fails with a message naming the quoted field when an id is not in the
    // inflated layout, so every id used here must exist there.
    target.emailEditText = (ActiveDrawableEditText)finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.passwordEditText = (ActiveDrawableEditText)finder.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordEditText'");
    target.passwordRepeatEditText = (ActiveDrawableEditText)finder.findRequiredView(source, R.id.password_repeat_edit_text, "field 'mPasswordRepeatEditText'");
    target.progressLayout = (ProgressLayout)finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    finder.findRequiredView(source, R.id.add_email_button, "method 'onAddEmailClick'").setOnClickListener(new AddEmailFragment$$ViewInjector$1(target));
  }

  /**
   * Only the four fields are released; the button's listener is left in place.
   */
  public static void reset(AddEmailFragment target) {
    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordRepeatEditText = null;
    target.progressLayout = null;
  }
}
