/*
 * Routes a click on the retake view to the fragment's onRetakePhoto; the view injector attaches
 * it, and DebouncingOnClickListener's click handling invokes doClick.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DisplayPhotoFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final DisplayPhotoFragment fragment;

    DisplayPhotoFragment$$ViewInjector$2(final DisplayPhotoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(final View view) {
        fragment.onRetakePhoto();
    }
}
