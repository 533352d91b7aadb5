/*
 * Debouncing click listener on the change-password button that calls
 * ChangePasswordFragment.onChangePasswordClicked for each click it lets through.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangePasswordFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final /* synthetic */ ChangePasswordFragment fragment;

  ChangePasswordFragment$$ViewInjector$1(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onChangePasswordClicked();
  }
}
