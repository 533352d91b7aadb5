/*
 * Connects the exhibitor description fragment to the views of its layout and releases them again.
 * inject looks up each view by id through the Finder, casts it into the matching field of the
 * target, and gives each of the three buttons a debouncing click listener that forwards to the
 * target's handler. reset sets the same four fields back to null. inject has to run before the
 * target touches any of these fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

// Generated code from Butter Knife. Do not modify!
public class ExhibitorDescriptionFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.ExhibitorDescriptionFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source; the quoted text names the field
    // and handler for that error message.
    view = finder.findRequiredView(source, R.id.website_button, "field 'mWebSiteButton' and method 'onWebsiteClick'");
    target.websiteButton = (com.brivivel.android.app.widget.BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onWebsiteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.email_button, "field 'mEmailButton' and method 'onEmailClick'");
    target.emailButton = (com.brivivel.android.app.widget.BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton' and method 'onPhoneClick'");
    target.phoneButton = (com.brivivel.android.app.widget.BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhoneClick();
        }
      });
    // The web view is only stored in a field and gets no click handler.
    view = finder.findRequiredView(source, R.id.description_web_view, "field 'mWebView'");
    target.webView = (android.webkit.WebView) view;
  }

  /**
   * Nulls all four fields so the target keeps no references to the views.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.ExhibitorDescriptionFragment target) {
    target.websiteButton = null;
    target.emailButton = null;
    target.phoneButton = null;
    target.webView = null;
  }
}
