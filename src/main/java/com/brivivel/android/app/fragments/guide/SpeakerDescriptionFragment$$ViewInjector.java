/*
 * Binds SpeakerDescriptionFragment's description WebView and its email and phone buttons from
 * source. Each button is stored in its field, and its clicks go to onEmailClick or onPhoneClick
 * through debouncing listeners that ignore rapid repeat clicks. findRequiredView throws if any of
 * the three views is missing. reset nulls the three fields but leaves the listeners on the views.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.conversionsgoogle.R;

public class SpeakerDescriptionFragment$$ViewInjector {
  public static void inject(Finder finder, final SpeakerDescriptionFragment target, Object source) {
    target.webView = (WebView) finder.findRequiredView(source, R.id.description_web_view, "field 'mWebView'");
    View view;
    // The same view is both stored in the field and given the listener, so the field and the click
    // target are one button.
    view = finder.findRequiredView(source, R.id.email_button, "field 'mEmailButton' and method 'onEmailClick'");
    target.emailButton = (BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton' and method 'onPhoneClick'");
    target.phoneButton = (BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPhoneClick();
        }
      });
  }

  public static void reset(SpeakerDescriptionFragment target) {
    target.webView = null;
    target.emailButton = null;
    target.phoneButton = null;
  }
}
