/*
 * Puts the optional nextEventId into the arguments Bundle of a new or given SignupFragment, and
 * injectArguments copies it back into the fragment's field. injectArguments throws when no
 * arguments were ever set on the fragment.
 */
package com.brivivel.android.app.fragments.profile;

import android.os.Bundle;

/**
 * Builds SignupFragment with its optional argument. nextEventId is read back into the field of
 * BaseLoginFragment.
 */
public final class SignupFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SignupFragmentBuilder nextEventId(String nextEventId) {
    mArguments.putString("nextEventId", nextEventId);
    return this;
  }

  public static final void injectArguments(SignupFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // An absent key leaves nextEventId at its current value.
    if (args.containsKey("nextEventId")) {
      fragment.nextEventId = args.getString("nextEventId");
    }
  }

  public SignupFragment build() {
    SignupFragment fragment = new SignupFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends SignupFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
