/*
 * Both arguments are optional. Each setter stores its value in one bundle and returns the builder
 * for chaining, and build attaches that bundle to a new LoginFragment. injectArguments copies back
 * only the keys that are present and leaves the other field unchanged.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

/**
 * Builds LoginFragment with its optional arguments. nextEventId is read back into the field of
 * BaseLoginFragment.
 */
public final class LoginFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public LoginFragmentBuilder initialEmail(String initialEmail) {
    mArguments.putString("initialEmail", initialEmail);
    return this;
  }

  public LoginFragmentBuilder nextEventId(String nextEventId) {
    mArguments.putString("nextEventId", nextEventId);
    return this;
  }

  public static final void injectArguments(LoginFragment fragment) {
    Bundle args = fragment.getArguments();
    // The arguments must exist even when they are empty; build sets them even if no value was
    // added.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (args.containsKey("initialEmail")) {
      fragment.initialEmail = args.getString("initialEmail");
    }
    if (args.containsKey("nextEventId")) {
      fragment.nextEventId = args.getString("nextEventId");
    }
  }

  public LoginFragment build() {
    LoginFragment fragment = new LoginFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
