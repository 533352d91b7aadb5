/*
 * Receives Picasso's load callbacks for one ImageView and switches the view between two looks.
 * While loading or after a failure, it shows the supplied drawable tinted with the list
 * placeholder color inside fixed 18dp padding. Once a bitmap arrives, it removes the tint and
 * restores padding taken from the view's background.
 */
package com.brivivel.android.app.adapters.guide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GuideIconTarget implements Target {
    private ImageView imageView;
    private int mPlaceholderColor;
    private int mPlaceholderPadding;

    public GuideIconTarget(ImageView imageView) {
        this.imageView = imageView;
        // Holds the pixel equivalent of 18dp, computed once for each target.
        mPlaceholderPadding = Utils.dipToPixels(imageView.getContext(), 18);
        mPlaceholderColor = imageView.getContext().getResources().getColor(R.color.feature_list_placeholder);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        imageView.setColorFilter(null);
        Rect result = new Rect();
        // The ImageView needs a background drawable here. That drawable's padding becomes the
        // image padding, which undoes the placeholder padding.
        imageView.getBackground().getPadding(result);
        imageView.setPadding(result.left, result.top, result.right, result.bottom);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        prepareToPlaceholder();
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        prepareToPlaceholder();
        imageView.setImageDrawable(drawable);
    }

    private void prepareToPlaceholder() {
        Utils.setImageViewOverrideColor(imageView, mPlaceholderColor);
        imageView.setPadding(mPlaceholderPadding, mPlaceholderPadding, mPlaceholderPadding, mPlaceholderPadding);
    }

}
