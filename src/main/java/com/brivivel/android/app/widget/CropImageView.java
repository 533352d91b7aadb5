package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows an image under a square crop frame in the middle of the view. The image is moved with one
 * finger and zoomed with two, always covering the frame; {@link #getCurrentBitmap()} returns the
 * part of the image inside the frame.
 */
public class CropImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mShadePaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mShadePaint.setColor(0x99000000);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final float side = Math.min(w, h);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        resetMatrix();
    }

    /** Scales the image to cover the frame and centres it on the frame. */
    private void resetMatrix() {
        final Drawable drawable = getDrawable();
        // mFrame is null while ImageView's constructor sets an image from the layout
        if (mFrame == null || drawable == null || mFrame.isEmpty()) {
            return;
        }
        final float scale = Math.max(mFrame.width() / drawable.getIntrinsicWidth(), mFrame.height() / drawable.getIntrinsicHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - drawable.getIntrinsicWidth() * scale / 2,
                mFrame.centerY() - drawable.getIntrinsicHeight() * scale / 2);
        applyMatrix();
    }

    /** Keeps the frame covered by the image, then shows the image through mMatrix. */
    private void applyMatrix() {
        final Drawable drawable = getDrawable();
        RectF image = imageRect(drawable);
        if (image.width() < mFrame.width() || image.height() < mFrame.height()) {
            final float grow = Math.max(mFrame.width() / image.width(), mFrame.height() / image.height());
            mMatrix.postScale(grow, grow, mFrame.centerX(), mFrame.centerY());
            image = imageRect(drawable);
        }
        mMatrix.postTranslate(
                Math.max(Math.min(0, mFrame.left - image.left), mFrame.right - image.right),
                Math.max(Math.min(0, mFrame.top - image.top), mFrame.bottom - image.bottom));
        setImageMatrix(mMatrix);
    }

    private RectF imageRect(Drawable drawable) {
        final RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            applyMatrix();
        }
        // the last position of the finger that stays down
        final int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        mLastX = event.getX(index);
        mLastY = event.getY(index);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
    }

    /**
     * The part of the shown image inside the crop frame, at the image's own resolution, or null
     * when no image is shown.
     */
    public Bitmap getCurrentBitmap() {
        if (!(getDrawable() instanceof BitmapDrawable) || mFrame.isEmpty()) {
            return null;
        }
        final Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        final Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        final RectF crop = new RectF(mFrame);
        inverse.mapRect(crop);
        final int left = Math.max(0, Math.round(crop.left));
        final int top = Math.max(0, Math.round(crop.top));
        final int width = Math.min(bitmap.getWidth() - left, Math.round(crop.width()));
        final int height = Math.min(bitmap.getHeight() - top, Math.round(crop.height()));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Stops a pending image load and lets go of the shown image. */
    public void onDestroy() {
        Picasso.with(getContext()).cancelRequest(this);
        setImageDrawable(null);
    }
}
