/*
 * Paints a looping bar of growing colored circles into a view's canvas, driven by animation clock
 * time rather than a timer. start() and stop() only flip running, record a time and request a
 * redraw. draw() then schedules itself again on every frame while running, and for one second
 * after stop while a band from the center widens. When not animating, setProgress draws a single
 * center circle sized by the given fraction. The owning view must call setBounds and pass its
 * canvas to draw.
 */
package com.brivivel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Draws an animated progress indicator of expanding colored circles inside the given bounds.
 */
final class SwipeProgressBar {

    private static final Interpolator interpolator = BakedBezierInterpolator.getInstance();

    private final Paint paint = new Paint();
    private final RectF layerRect = new RectF();

    private float progress;
    private boolean running;
    /**
     * Non-zero after stop() until the one-second ending finishes; draw() resets it to 0 to end the
     * redraw loop.
     */
    private long stopTime;
    private long startTime;
    private View view;

    private Rect bounds = new Rect();

    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int fourthColor;

    public SwipeProgressBar(View view) {
        this.view = view;

        firstColor = 0xB3000000;
        secondColor = 0x80000000;
        thirdColor = 0x4D000000;
        fourthColor = 0x1A000000;
    }

    void setColors(int first, int second, int third, int fourth) {
        this.firstColor = first;
        this.secondColor = second;
        this.thirdColor = third;
        this.fourthColor = fourth;
    }

    void setProgress(float progress) {
        this.progress = progress;
        startTime = 0L;
        ViewCompat.postInvalidateOnAnimation(view);
    }

    void start() {
        if (!running) {
            progress = 0.0f;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            view.postInvalidate();
        }
    }

    void stop() {
        if (running) {
            progress = 0.0f;
            stopTime = AnimationUtils.currentAnimationTimeMillis();
            running = false;

            view.postInvalidate();
        }
    }

    void draw(Canvas canvas) {
        final int width = bounds.width();
        final int height = bounds.height();
        final int cx = width / 2;
        final int cy = height / 2;
        boolean drewLayer = false;

        int restoreCount = canvas.save();
        canvas.clipRect(bounds);

        if (running || (stopTime > 0)) {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            final long playbackTime = now - startTime;
            // Each cycle is 2000 ms, split into 100 slices of 20 ms. For example, 2600 ms after
            // start gives modTime 600, div 1 and animSlice 30.
            final long modTime = playbackTime % 2000;
            final long div = (now - startTime) / 2000;
            final float animSlice = (float) modTime / 20;

            if (!running) {
                final long elapsed = now - stopTime;

                if (elapsed >= 1000) {
                    stopTime = 0;
                    canvas.restoreToCount(restoreCount);
                    return;
                }

                // elapsed is below 1000 here, so the modulo has no effect and alphaProgress runs
                // from 0 to 1. At 500 ms it is 0.5, and the band's half-width is width/2 times the
                // interpolated 0.5.
                final float alphaScale = (float) elapsed % 1000 / 10;
                final float alphaProgress = alphaScale / 100;
                final float radius = (width / 2) * interpolator.getInterpolation(alphaProgress);
                layerRect.set(cx - radius, 0, cx + radius, height);
                // Later drawing goes into this layer, which has zero alpha and spans the band just
                // computed.
                canvas.saveLayerAlpha(layerRect, 0, 0);
                drewLayer = true;
            }

            // The first cycle paints firstColor throughout; later cycles step through four
            // background colors a quarter cycle each, e.g. slice 30 paints firstColor.
            if (div == 0) {
                canvas.drawColor(firstColor);
            } else {
                if ((animSlice >= 0) && (animSlice < 25)) {
                    canvas.drawColor(fourthColor);
                } else if ((animSlice >= 25) && (animSlice < 50)) {
                    canvas.drawColor(firstColor);
                } else if ((animSlice >= 50) && (animSlice < 75)) {
                    canvas.drawColor(secondColor);
                } else {
                    canvas.drawColor(thirdColor);
                }
            }

            // Each circle grows from the center to radius cx as its delta runs from 0 to 1. At
            // slice 30, secondColor is at 0.6 and thirdColor at 0.1, drawn in that order so later
            // colors lie on top.
            if ((animSlice >= 0) && (animSlice <= 25)) {
                // This firstColor circle continues the one started at slice 75 of the previous
                // cycle, so its delta covers 0.5 to 1.
                drawSegment(canvas, cx, cy, firstColor, (25 + animSlice) * 2 / 100);
            }
            if ((animSlice >= 0) && (animSlice <= 50)) {
                drawSegment(canvas, cx, cy, secondColor, animSlice * 2 / 100);
            }
            if ((animSlice >= 25) && (animSlice <= 75)) {
                drawSegment(canvas, cx, cy, thirdColor, (animSlice - 25) * 2 / 100);
            }
            if ((animSlice >= 50) && (animSlice <= 100)) {
                drawSegment(canvas, cx, cy, fourthColor, (animSlice - 50) * 2 / 100);
            }
            if ((animSlice >= 75) && (animSlice <= 100)) {
                drawSegment(canvas, cx, cy, firstColor, (animSlice - 75) * 2 / 100);
            }
            // While stopping with progress set, the layer is dropped and the center circle is
            // drawn outside it, on top of the fading bar.
            if ((progress > 0) && drewLayer) {
                canvas.restoreToCount(restoreCount);
                restoreCount = canvas.save();
                canvas.clipRect(bounds);
                drawCenterCircle(canvas, cx, cy);
            }

            ViewCompat.postInvalidateOnAnimation(view);
        } else if ((progress > 0) && (progress <= 1.0f)) {
            // draw the center circles
            drawCenterCircle(canvas, cx, cy);
        }

        canvas.restoreToCount(restoreCount);
    }

    private void drawCenterCircle(Canvas canvas, int cx, int cy) {
        paint.setColor(firstColor);
        // The radius is a fraction of half the width, e.g. progress 0.5 on 200 px wide bounds
        // gives 50 px.
        canvas.drawCircle(cx, cy, cx * progress, paint);
    }

    private void drawSegment(Canvas canvas, float cx, float cy, int color, float delta) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(cx, cy);
        final float scale = interpolator.getInterpolation(delta);
        canvas.scale(scale, scale);
        canvas.drawCircle(0, 0, cx, paint);
        canvas.restore();
    }

    void setBounds(int left, int top, int right, int bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }
}
