/*
 * Routes a click on the OK view to the fragment's onPhotoOk; the view injector attaches it, and
 * DebouncingOnClickListener's click handling invokes doClick.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DisplayPhotoFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final DisplayPhotoFragment fragment;

    DisplayPhotoFragment$$ViewInjector$1(final DisplayPhotoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(final View view) {
        fragment.onPhotoOk();
    }
}
