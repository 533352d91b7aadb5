package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs the image with a box blur of RADIUS pixels, run horizontally and then vertically.
 */
public class BlurTransformation implements Transformation {
    private static final int RADIUS = 12;

    @Override
    public Bitmap transform(Bitmap source) {
        final int w = source.getWidth();
        final int h = source.getHeight();
        final int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);

        final int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, 1, w);   // rows
        blur(tmp, pixels, h, w, w, 1);   // columns

        final Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        source.recycle();
        return result;
    }

    /**
     * Averages each pixel with its neighbours within RADIUS along one direction. A line has
     * {@code length} pixels spaced by {@code step}; {@code lines} lines start {@code lineStep}
     * apart.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            final int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                final int from = Math.max(0, i - RADIUS);
                final int to = Math.min(length - 1, i + RADIUS);
                for (int j = from; j <= to; j++) {
                    final int p = in[base + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                final int n = to - from + 1;
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String key() {
        return "blur(radius=" + RADIUS + ")";
    }
}
