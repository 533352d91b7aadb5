/*
 * Click listener on the add-email button that calls AddEmailFragment.onAddEmailClick for each
 * click that DebouncingOnClickListener lets through.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddEmailFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final /* synthetic */ AddEmailFragment fragment;

  AddEmailFragment$$ViewInjector$1(AddEmailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onAddEmailClick();
  }
}
