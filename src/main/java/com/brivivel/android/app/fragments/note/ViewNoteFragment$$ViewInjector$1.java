package com.brivivel.android.app.fragments.note;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing base filters out rapid repeated clicks before doClick forwards them to
 * onEditNoteClick.
 */
final class ViewNoteFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final ViewNoteFragment fragment;

  ViewNoteFragment$$ViewInjector$1(ViewNoteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onEditNoteClick();
  }
}
