/*
 * Debounced click listener that ignores which view was clicked and calls showBadges on the
 * fragment it was created with.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProfileSettingsFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final ProfileSettingsFragment fragment;

  ProfileSettingsFragment$$ViewInjector$1(ProfileSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.showBadges();
  }
}
