/*
 * Binds views of the inflated layout to DisplayPhotoFragment fields and wires its two click
 * handlers. inject is reached through ButterKnife.inject in onCreateView, and reset nulls the two
 * view fields again.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.CropImageView;
import com.brivivel.conversionsgoogle.R;

public class DisplayPhotoFragment$$ViewInjector
{
    public static void inject(final Finder finder, final DisplayPhotoFragment fragment, final Object o) {
        // findRequiredView fails when the id is absent, and the string names the field or method
        // for that failure message.
        fragment.cropImageView = (CropImageView) finder.findRequiredView(o, R.id.image_view, "field 'mImageView'");
        View view = finder.findRequiredView(o, R.id.ok, "field 'mOkView' and method 'onPhotoOk'");
        fragment.okView = (ImageView) view;
        view.setOnClickListener(new DisplayPhotoFragment$$ViewInjector$1(fragment));
        finder.findRequiredView(o, R.id.retake_photo, "method 'onRetakePhoto'").setOnClickListener(new DisplayPhotoFragment$$ViewInjector$2(fragment));
    }
    
    public static void reset(final DisplayPhotoFragment displayPhotoFragment) {
        displayPhotoFragment.cropImageView = null;
        displayPhotoFragment.okView = null;
    }
}
