/*
 * Binds the demo-request fragment's form views to its fields by looking each one up by id in the
 * source view. Each lookup is required, so the layout must contain every id used here. The submit
 * button also gets a click listener that forwards to the fragment's onSubmitClick. reset clears
 * the same seven fields again.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

// Injector for com.brivivel.android.app.fragments.RequestADemoFragment
public class RequestADemoFragment$$ViewInjector {

  /**
   * The target is final because the anonymous click listener captures it. Each quoted label only
   * names the field and method in the failure message for a missing view.
   */
  public static void inject(Finder finder, final RequestADemoFragment target, Object source) {
    target.formContainer = finder.findRequiredView(source, R.id.form_container, "field 'mFormContainer'");
    target.successContainer = finder.findRequiredView(source, R.id.success_container, "field 'mSuccessContainer'");
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.submitButton = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap is less likely to send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSubmitClick();
        }
      });
    target.nameEditText = (TextView) finder.findRequiredView(source, R.id.name_edit_text, "field 'mNameEditText'");
    target.emailEditText = (TextView) finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.phoneEditText = (TextView) finder.findRequiredView(source, R.id.phone_edit_text, "field 'mPhoneEditText'");
  }

  /**
   * Only the field references are cleared. The click listener stays on the button view, still
   * holding the fragment.
   */
  public static void reset(RequestADemoFragment target) {
    target.formContainer = null;
    target.successContainer = null;
    target.progressLayout = null;
    target.submitButton = null;
    target.nameEditText = null;
    target.emailEditText = null;
    target.phoneEditText = null;
  }
}
