/*
 * Binds SplashActivity's two view fields to views found by id through a ButterKnife finder, and
 * reset sets both back to null.
 */
package com.brivivel.android.app.activities;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SplashActivity$$ViewInjector {

    public static void inject(Finder finder, final com.brivivel.android.app.activities.SplashActivity target, Object source) {
        // findRequiredView fails when the id is absent from the source; the quoted field name
        // identifies the missing view in that failure.
        target.splashImageView = (ImageView) finder.findRequiredView(source, R.id.splash_image_view, "field 'splashImageView'");
        target.loadingTextView = (TextView) finder.findRequiredView(source, R.id.loading_textview, "field 'loadingTextView'");
    }

    public static void reset(com.brivivel.android.app.activities.SplashActivity target) {
        target.splashImageView = null;
        target.loadingTextView = null;
    }
}
