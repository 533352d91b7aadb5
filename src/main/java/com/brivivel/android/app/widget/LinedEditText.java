/*
 * A multi-line autocomplete field that draws a light grey rule under each text line, filling the
 * whole view height even when little text is present.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class LinedEditText extends MultiAutoCompleteTextView {

    public static final int HEIGHT = 10;
    private Paint mPaint;
    private Rect mRect;

    public LinedEditText(Context context) {
        super(context);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFD8D8D8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int line_height = getLineHeight();

        // The number of rules that fit the height, raised to the text's line count: 300 px with 40
        // px lines gives 7, but 12 lines of text give 12.
        int count = height / line_height;

        if (getLineCount() > count)
            count = getLineCount();//for long text with scrolling

        Rect r = mRect;
        Paint paint = mPaint;
        int baseline = getLineBounds(0, r) - 3;

        for (int i = 0; i < count; i++) {
            canvas.drawLine(r.left, baseline + HEIGHT, r.right, baseline + HEIGHT, paint);
            baseline += getLineHeight();
        }

        // Drawn last so the text sits over the rules.
        super.onDraw(canvas);
    }
}
