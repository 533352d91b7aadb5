/*
 * Debounced click listener that ignores the clicked view and calls openTermsOfServices, which
 * loads the bundled terms page.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProfileSettingsFragment$$ViewInjector$4 extends DebouncingOnClickListener {
  final ProfileSettingsFragment fragment;

  ProfileSettingsFragment$$ViewInjector$4(ProfileSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.openTermsOfServices();
  }
}
