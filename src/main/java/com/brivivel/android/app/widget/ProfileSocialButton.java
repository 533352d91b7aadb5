package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Contact or social network button of a profile; checked when the connection is made. Only the
 * screen sets that state, so a tap does not toggle it.
 */
public class ProfileSocialButton extends CompoundButton {

    public ProfileSocialButton(Context context) {
        super(context);
    }

    public ProfileSocialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
    }
}
