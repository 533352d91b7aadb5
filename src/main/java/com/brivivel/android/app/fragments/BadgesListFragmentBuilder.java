/*
 * Packs initialData and isSelector into an argument Bundle for a new BadgesListFragment, and later
 * unpacks them into the fragment's fields. One builder keeps one Bundle, so every fragment built
 * from it shares that same instance.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

import com.brivivel.android.app.model.ProfileDataBundle;

public final class BadgesListFragmentBuilder {
  private final Bundle mArguments;

  public BadgesListFragmentBuilder(ProfileDataBundle initialData, boolean isSelector) {
    mArguments = new Bundle();
    mArguments.putParcelable("initialData", initialData);
    mArguments.putBoolean("isSelector", isSelector);
  }

  public static BadgesListFragment newBadgesListFragment(ProfileDataBundle initialData, boolean isSelector) {
    return new BadgesListFragmentBuilder(initialData,isSelector).build();
  }

  public BadgesListFragment build() {
    BadgesListFragment fragment_ = new BadgesListFragment();
    fragment_.setArguments(mArguments);
    return fragment_;
  }

  public <F extends BadgesListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Throws if the arguments are missing or either key is absent. A null initialData still passes,
   * because putParcelable with null stores the key. Call this only after setArguments.
   */
  public static final void injectArguments(BadgesListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("initialData")) {
      throw new IllegalStateException("required argument initialData is not set");
    }
    fragment.initialData = (ProfileDataBundle) args.getParcelable("initialData");
    if (!args.containsKey("isSelector")) {
      throw new IllegalStateException("required argument isSelector is not set");
    }
    fragment.isSelector = (boolean) args.getBoolean("isSelector");
  }
}
