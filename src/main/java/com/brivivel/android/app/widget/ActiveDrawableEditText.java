/*
 * Tints an EditText's compound drawables with one color while it has focus and with another color,
 * or none, while it does not. Both colors come from layout attributes. init reads them once at
 * construction and applies the unfocused state, and onFocusChanged then reapplies updateDrawables
 * on every focus change. Both paths mutate each drawable before tinting, so the color filter lands
 * on this view's own copy rather than on state shared with other users of the same drawable.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brivivel.android.app.R;

public class ActiveDrawableEditText extends EditText {

    private int mFocusedColor;
    private int mDefaultColor;
    private boolean mHasFocusedColor;
    private boolean mHasDefaultColor;

    /**
     * Built without attributes, so init never runs: both has-flags stay false and updateDrawables
     * changes nothing on focus.
     */
    public ActiveDrawableEditText(Context context) {
        super(context);
    }

    public ActiveDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ActiveDrawableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.ActiveDrawableEditText, 0, 0);

            // A color attribute absent from the layout is unset. Without a focused color,
            // updateDrawables leaves the drawables untouched.
            mHasFocusedColor = a.hasValue(0);
            mHasDefaultColor = a.hasValue(1);
            // The -1 defaults only matter when the matching has-flag is false, and in that case
            // the value is never applied.
            mFocusedColor = a.getInt(0, -1);
            mDefaultColor = a.getInt(1, -1);

            // Index 2 enables the editor-preview branch below, which paints every drawable black.
            // Outside the layout editor it has no effect, and the normal unfocused tint is applied
            // instead.
            boolean forceColor = a.getBoolean(2, false);

            if (forceColor && isInEditMode()) {
                Drawable[] drawables = getCompoundDrawables();
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        drawable.mutate().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    }
                }
            } else {
                updateDrawables(false);
            }

            // Recycled only after every read, because the TypedArray must not be used once it is
            // returned.
            a.recycle();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Runs after the superclass has updated the focus state. focused=true picks the focused
        // color; false falls back to the default color or clears the filter.
        updateDrawables(focused);
    }

    /**
     * When change is false, the default color is used if one was set, otherwise the filter is
     * removed. Null entries in the left, top, right, bottom array are skipped.
     */
    private void updateDrawables(boolean change) {
        if (mHasFocusedColor) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable = drawable.mutate();

                    if (change) {
                        drawable.setColorFilter(mFocusedColor, PorterDuff.Mode.SRC_IN);
                    } else {
                        if (mHasDefaultColor) {
                            drawable.setColorFilter(mDefaultColor, PorterDuff.Mode.SRC_IN);
                        } else {
                            drawable.setColorFilter(null);
                        }
                    }
                }
            }
        }
    }
}
