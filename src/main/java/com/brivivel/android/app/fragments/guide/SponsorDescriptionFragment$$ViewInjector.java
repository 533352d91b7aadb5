/*
 * Binds the sponsor description's three action buttons and its web view. Each button is looked up
 * as a required view, stored in its field, and given a debouncing click listener that calls the
 * matching fragment handler for website, email or phone. The web view is only stored. reset nulls
 * all four fields but leaves the listeners on the views.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.BrivivelButton;

public class SponsorDescriptionFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.SponsorDescriptionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.website_button, "field 'mWebSiteButton' and method 'onWebsiteClick'");
    target.mWebSiteButton = (BrivivelButton) view;
    // The debouncing listener drops a click that follows too closely after one already handled, so
    // a double tap starts only one action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onWebsiteClick();
        }
      });
    view = finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.email_button, "field 'mEmailButton' and method 'onEmailClick'");
    target.mEmailButton = (BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailClick();
        }
      });
    view = finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.phone_button, "field 'mPhoneButton' and method 'onPhoneClick'");
    target.mPhoneButton = (BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhoneClick();
        }
      });
    // The web view needs no listener; it only displays the profile text.
    target.mWebView = (WebView) finder.findRequiredView(source, com.brivivel.conversionsgoogle.R.id.description_web_view, "field 'mWebView'");
  }

  public static void reset(com.brivivel.android.app.fragments.guide.SponsorDescriptionFragment target) {
    target.mWebSiteButton = null;
    target.mEmailButton = null;
    target.mPhoneButton = null;
    target.mWebView = null;
  }
}
