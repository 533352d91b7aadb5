/*
 * Carries the optional interest filter into an AttendeeFragment through its arguments Bundle, and
 * injectArguments reads it back.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

public final class AttendeeFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AttendeeFragmentBuilder interestFilter(String interestFilter) {
    mArguments.putString("interestFilter", interestFilter);
    return this;
  }

  /**
   * Throws when the fragment has no arguments. An absent key leaves interestFilter unchanged,
   * while a key stored with null sets it to null.
   */
  public static final void injectArguments(AttendeeFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    } else {
      if (args.containsKey("interestFilter")) {
        fragment.interestFilter = args.getString("interestFilter");
      }
    }
  }

  /**
   * Each build call hands the same Bundle instance to its fragment.
   */
  public AttendeeFragment build() {
    AttendeeFragment fragment = new AttendeeFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends AttendeeFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
