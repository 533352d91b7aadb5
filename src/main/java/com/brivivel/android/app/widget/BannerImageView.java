/*
 * An ImageView whose height follows its measured width at a fixed ratio: 8:3 unless widthRatio and
 * heightRatio are set from layout attributes. The shorter constructors delegate to the
 * three-argument one, so init runs for every construction path.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivivel.android.app.R;

public class BannerImageView extends ImageView {

    /* The default banner ratio is 8:3 */
    private int widthRatio = 8;
    private int heightRatio = 3;

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerImageView(Context context) {
        this(context, null, 0);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.BannerImageView, 0, 0);
            widthRatio = a.getInt(0, 8);
            heightRatio = a.getInt(1, 3);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width spec's size is read, so the height spec and the image's own size have no
        // effect. Integer math truncates: a width of 1080 at 8:3 gives 3*1080/8 = 405.
        int height = heightRatio * width / widthRatio;
        setMeasuredDimension(width, height);
    }
}
