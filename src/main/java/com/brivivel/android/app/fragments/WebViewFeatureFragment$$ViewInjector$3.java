/*
 * Share-button listener: DebouncingOnClickListener drops rapid repeated taps and passes each
 * accepted click to the fragment's onShareClick.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WebViewFeatureFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final WebViewFeatureFragment fragment;

  WebViewFeatureFragment$$ViewInjector$3(WebViewFeatureFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onShareClick();
  }
}
