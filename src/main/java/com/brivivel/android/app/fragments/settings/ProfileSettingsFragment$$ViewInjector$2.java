/*
 * Debounced click listener that ignores the clicked view and calls onLogoutClick, which asks for
 * confirmation before logging out.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProfileSettingsFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final ProfileSettingsFragment fragment;

  ProfileSettingsFragment$$ViewInjector$2(ProfileSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onLogoutClick();
  }
}
