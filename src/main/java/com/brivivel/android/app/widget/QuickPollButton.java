package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * One option of a quick poll. It is checked only by its card, which checks the picked option and
 * unchecks the others, so a tap does not toggle it by itself.
 */
public class QuickPollButton extends CompoundButton {

    public QuickPollButton(Context context) {
        super(context);
    }

    public QuickPollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
