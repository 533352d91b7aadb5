/*
 * Acts as a Picasso load target for a tag icon view and switches the view between two looks. While
 * a load is pending, or after it fails, the placeholder or error drawable gets wider padding and
 * one flat tint. Once the bitmap arrives, the padding shrinks, the tint is cleared and the image
 * is fit to center.
 */
package com.brivivel.android.app.adapters.note;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class TagIconTarget implements Target {

    private ImageView imageView;

    private int mPlaceholderPadding;
    private int mNormalPadding;
    private int mPlaceholderColor;

    /**
     * Reads both paddings and the tint color from the view's resources once, so each callback only
     * applies cached values.
     */
    public TagIconTarget(ImageView imageView) {
        this.imageView = imageView;
        mPlaceholderPadding = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.small_margin);
        mNormalPadding = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.extra_extra_small_margin);
        mPlaceholderColor = imageView.getContext().getResources().getColor(R.color.feature_list_placeholder);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setPadding(mNormalPadding, mNormalPadding, mNormalPadding, mNormalPadding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setColorFilter(null);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        prepareToPlaceholder();
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        prepareToPlaceholder();
        imageView.setImageDrawable(placeHolderDrawable);
    }

    /**
     * SRC_IN keeps the drawable's alpha shape and fills it with the placeholder color;
     * onBitmapLoaded clears this filter so the real bitmap shows untinted.
     */
    private void prepareToPlaceholder() {
        imageView.setPadding(mPlaceholderPadding, mPlaceholderPadding, mPlaceholderPadding, mPlaceholderPadding);
        imageView.setColorFilter(mPlaceholderColor, PorterDuff.Mode.SRC_IN);
    }

}
