/*
 * Draws a mostly opaque white overlay with an icon centred just above a centred message. The
 * paints, text, text width and padding are all fixed in the constructor, and onDraw only positions
 * them relative to the canvas centre.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivivel.conversionsgoogle.R;

public class HiddenContent extends View {

    private Bitmap mIcon;
    private Paint mTextPaint;
    private final float mTextHeight;
    private String mText;
    private final float mTextWidth;
    private Paint mIconPaint;
    private final int mPadding;

    public HiddenContent(Context context) {
        this(context, null);
    }

    public HiddenContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiddenContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha 0xE6 is 230 of 255, so content underneath shows through faintly.
        setBackgroundColor(0xE6FFFFFF);
        mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hidden_content);
        mTextPaint = new Paint();
        mTextHeight = getResources().getDimensionPixelSize(R.dimen.small_text_size);
        mTextPaint.setTextSize(mTextHeight);
        mTextPaint.setColor(getResources().getColor(R.color.default_text_title_color));
        mTextPaint.setAntiAlias(true);
        mText = getResources().getString(R.string.this_content_is_hidden);
        // Measured once, so the text stays centred only while mText is unchanged.
        mTextWidth = mTextPaint.measureText(mText);
        mIconPaint = new Paint();
        mPadding = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The baseline sits text height plus padding below centre: for a 400 px tall view with 24
        // px text and 8 px padding that is 200 + 24 + 8 = 232.
        canvas.drawText(mText,
                (canvas.getWidth() / 2) - (mTextWidth / 2),
                (canvas.getHeight() / 2) + mTextHeight + mPadding,
                mTextPaint
        );

        // The icon's top sits its own height above centre, shifted down by the padding, so its
        // bottom lands at 208 in the same example, just above the text.
        canvas.drawBitmap(mIcon,
                (canvas.getWidth() / 2) - (mIcon.getWidth() / 2),
                (canvas.getHeight() / 2) - (mIcon.getHeight()) + mPadding,
                mIconPaint
        );
    }
}
