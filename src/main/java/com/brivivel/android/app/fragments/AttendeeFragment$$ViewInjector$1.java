/*
 * Sends clicks on the sign-up button to AttendeeFragment.onSignUpClick, and the debouncing base
 * class drops quick repeat taps.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AttendeeFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final AttendeeFragment fragment;

  AttendeeFragment$$ViewInjector$1(AttendeeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onSignUpClick();
  }
}
