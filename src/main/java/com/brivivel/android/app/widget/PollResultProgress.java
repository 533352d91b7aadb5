package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A poll option's text over a bar filled to the option's share of the votes, with the share in
 * percent at the bar's end.
 */
public class PollResultProgress extends TextView {

    private final Paint mBarPaint = new Paint();
    private int mProgress;

    public PollResultProgress(Context context) {
        this(context, null);
    }

    public PollResultProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(0x33000000);
    }

    /**
     * progress is the share in percent, 0 to 100.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mBarPaint);
        super.onDraw(canvas);
        final Paint textPaint = getPaint();
        final String percent = mProgress + "%";
        textPaint.setColor(getCurrentTextColor());
        canvas.drawText(percent, getWidth() - getPaddingRight() - textPaint.measureText(percent), getBaseline(), textPaint);
    }
}
