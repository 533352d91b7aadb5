package com.brivivel.android.app.widget;

import android.view.animation.Interpolator;

/**
 * Ease-in-out interpolator along the cubic Bezier curve with control points (0.4, 0) and (0.2, 1).
 */
final class BakedBezierInterpolator implements Interpolator {
    private static final BakedBezierInterpolator INSTANCE = new BakedBezierInterpolator();

    public static BakedBezierInterpolator getInstance() {
        return INSTANCE;
    }

    private BakedBezierInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // finds the curve parameter whose x is the input, then returns its y
        float low = 0f;
        float high = 1f;
        float t = input;
        for (int i = 0; i < 20; i++) {
            t = (low + high) / 2;
            if (bezier(t, 0.4f, 0.2f) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, 0f, 1f);
    }

    private static float bezier(float t, float p1, float p2) {
        final float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
