/*
 * Builds a button from a horizontal LinearLayout. init inflates widget_brivivel_button into the
 * view, reads the label, icon, vertical padding, background, background color, text color and text
 * size from attributes, and applies them to the inflated image and text children. The public
 * setters change those children after construction. setBackgroundDrawableColor only takes effect
 * when the background chosen in init is a GradientDrawable.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.conversionsgoogle.R;

/**
 * Horizontal button that inflates an icon and a label into itself and styles them from
 * BrivivelButton attributes.
 */
public class BrivivelButton extends LinearLayout {

    /**
     * Both views are found by id in the inflated layout, so every setter depends on init having
     * run, which all constructors ensure.
     */
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Either the background attribute or, when a color attribute is given, a mutated copy of
     * bg_brivivel_button. setBackgroundDrawableColor tints this object.
     */
    private Drawable mBackgroundDrawable;

    public BrivivelButton(Context context) {
        this(context, null);
    }

    public BrivivelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BrivivelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_brivivel_button, this);

        TypedArray array = getContext().obtainStyledAttributes(attrs,
                com.brivivel.android.app.R.styleable.BrivivelButton);
        CharSequence text = array.getText(5);
        Drawable image = array.getDrawable(7);

        // small_margin serves both as the fallback for top and bottom padding and as the fixed
        // left and right padding.
        float defValue = getResources().getDimension(R.dimen.small_margin);
        float paddingTop = array.getDimension(3, defValue);
        float paddingBottom = array.getDimension(4, defValue);

        mBackgroundDrawable = array.getDrawable(2);
        // Color.RED doubles as the "not set" marker. Any other value replaces the background
        // attribute with a tinted copy of bg_brivivel_button.
        int colorDrawable = array.getColor(6, Color.RED);
        int textColor = array.getColor(1, Color.WHITE);

        // Set default drawable if set color
        if (colorDrawable != Color.RED) {
            // newDrawable().mutate() gives a private copy, so setting its color does not alter
            // other users of the same resource.
            mBackgroundDrawable =
                    getResources().getDrawable(R.drawable.bg_brivivel_button).getConstantState()
                            .newDrawable().mutate();
            setBackgroundDrawableColor(colorDrawable);
            setBackgroundDrawable(mBackgroundDrawable);
        } else {

            // With no color given, the raw background attribute is used. A missing attribute
            // yields null, which removes the background.
            setBackgroundDrawable(mBackgroundDrawable);
        }

        // The fallback is the normal_text_size dimension in pixels, so textSize is in pixels on
        // both paths.
        float textSize = array.getDimension(0, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
        // Converts pixels to the value setTextSize(float) expects. For example, 48 px at scaled
        // density 3.0 gives 16.
        float textSizeSP = textSize / getResources().getDisplayMetrics().scaledDensity;

        mImageView = (ImageView) findViewById(R.id.image);
        mTextView = (TextView) findViewById(R.id.text);
        // An empty or missing text attribute keeps whatever text the inflated layout already
        // holds.
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
        mTextView.setTextSize(textSizeSP);
        // Horizontal padding always uses small_margin. The casts truncate the float pixel values
        // toward zero.
        setPadding((int) defValue, (int) paddingTop, (int) defValue, (int) paddingBottom);

        setTextColor(textColor);
        setImageDrawable(image);


        array.recycle();
    }

    /**
     * A non-null drawable is shown. Null hides the image with GONE, so it takes no space, but the
     * previous drawable stays set on the view.
     */
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            mImageView.setImageDrawable(drawable);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Has no effect on other drawable types, such as a bitmap given as the background attribute.
     */
    public void setBackgroundDrawableColor(int color) {
        if (mBackgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mBackgroundDrawable).setColor(color);
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
