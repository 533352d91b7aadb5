/*
 * Debounced click listener that ignores the clicked view and calls openPrivacyPolicy, which loads
 * the bundled privacy policy page.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProfileSettingsFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final ProfileSettingsFragment fragment;

  ProfileSettingsFragment$$ViewInjector$3(ProfileSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.openPrivacyPolicy();
  }
}
