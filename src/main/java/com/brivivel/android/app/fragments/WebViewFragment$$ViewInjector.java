/*
 * Binds the web view and progress layout fields of a WebViewFragment from the inflated view, and
 * fails if either id is missing. reset sets both fields back to null.
 */
package com.brivivel.android.app.fragments;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class WebViewFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brivivel.android.app.fragments.WebViewFragment target, Object source) {
    target.webView = (WebView) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
  }

  public static void reset(com.brivivel.android.app.fragments.WebViewFragment target) {
    target.webView = null;
    target.progressLayout = null;
  }
}
