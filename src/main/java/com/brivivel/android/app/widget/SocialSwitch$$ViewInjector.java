/*
 * Binds SocialSwitch's icon, text and options views by resource id from the given source through
 * ButterKnife's finder, and reset clears those same three fields.
 */
package com.brivivel.android.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class SocialSwitch$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.widget.SocialSwitch target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, using the quoted text to describe the field in
    // its error.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIconImageView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTextTextView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.options_button, "field 'mOptionsButton'");
    target.optionsView = (ImageView) view;
  }

  public static void reset(com.brivivel.android.app.widget.SocialSwitch target) {
    target.iconView = null;
    target.textView = null;
    target.optionsView = null;
  }
}
