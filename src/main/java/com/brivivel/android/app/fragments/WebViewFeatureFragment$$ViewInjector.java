/*
 * Binds the feature fragment's views from its layout. inject first runs the superclass binder, so
 * webView and progressLayout are set. It then stores the navigation bar and the back and forward
 * buttons, and attaches a debounced click listener to back, forward, share and refresh. reset
 * clears the superclass fields and the three view fields stored here. The share and refresh views
 * are never kept in fields, so reset has nothing of theirs to clear.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class WebViewFeatureFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brivivel.android.app.fragments.WebViewFeatureFragment target, Object source) {
    WebViewFragment$$ViewInjector.inject(finder, (com.brivivel.android.app.fragments.WebViewFragment) target, source);
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    target.navigationBarContainer = finder.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBarContainer'");
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'mGoBack' and method 'onBackClick'");
    target.goBackButton = (ImageButton) view;
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.go_forward, "field 'mGoForward' and method 'onForwardClick'");
    target.goForwardButton = (ImageButton) view;
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.refresh, "method 'onRefreshClick'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$4(target));
  }

  public static void reset(com.brivivel.android.app.fragments.WebViewFeatureFragment target) {
    WebViewFragment$$ViewInjector.reset((com.brivivel.android.app.fragments.WebViewFragment) target);
    target.navigationBarContainer = null;
    target.goBackButton = null;
    target.goForwardButton = null;
  }
}
