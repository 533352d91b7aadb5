package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales the image down, keeping its aspect ratio, so that neither side exceeds MAX_SIZE (the
 * size the image picker asks for).
 */
public class ScaleTransformation implements Transformation {
    private static final int MAX_SIZE = 2048;

    @Override
    public Bitmap transform(Bitmap source) {
        final int longest = Math.max(source.getWidth(), source.getHeight());
        if (longest <= MAX_SIZE) {
            return source;
        }
        final float scale = (float) MAX_SIZE / longest;
        final Bitmap result = Bitmap.createScaledBitmap(source,
                Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "scale(max=" + MAX_SIZE + ")";
    }
}
