/*
 * Copies four views out of a fragment's inflated layout into its package-visible fields and clears
 * them again. inject resolves each view by resource id through the ButterKnife Finder and casts it
 * to the field's type. findRequiredView fails if an id is missing, and its description string
 * names the field in that error. reset nulls the same four fields so the fragment does not keep
 * views from a destroyed layout.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class NewTweetFragment$$ViewInjector {
  public static void inject(Finder finder, final NewTweetFragment target, Object source) {
    View view;
    // The container is stored as a plain View, so no cast is needed, unlike the three typed fields
    // below.
    view = finder.findRequiredView(source, R.id.social_buttons_container, "field 'mSocialButtonContainer'");
    target.socialButtonsContainer = view;
    view = finder.findRequiredView(source, R.id.message_edit_text, "field 'mMessage'");
    target.messageEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.chars_left_text_view, "field 'mCharLeftTextView'");
    target.charsLeftTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout) view;
  }

  /**
   * This must clear exactly the fields inject sets, or destroyed views stay referenced.
   */
  public static void reset(NewTweetFragment target) {
    target.socialButtonsContainer = null;
    target.messageEditText = null;
    target.charsLeftTextView = null;
    target.progressLayout = null;
  }
}
