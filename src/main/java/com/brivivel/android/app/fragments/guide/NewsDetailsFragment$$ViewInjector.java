/*
 * Binds the three views of a NewsDetailsFragment: inject looks up each required view by id, casts
 * it to its widget type and stores it on the target.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class NewsDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.guide.NewsDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTime'");
    target.timeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitle'");
    target.titleView = (TextView) view;
  }

  /**
   * Clears the same three fields so the fragment no longer holds its views once they are
   * discarded.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.NewsDetailsFragment target) {
    target.webView = null;
    target.timeView = null;
    target.titleView = null;
  }
}
