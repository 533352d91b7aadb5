package com.brivivel.android.app;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's Activity (robolectric.properties: for the tests and the start command): back on a plain Activity pops
 * its fragments first, as Android does (Robolectric's own shadow only finishes it).
 */
@Implements(className = "android.app.Activity")
public class BackPopsFragments extends ShadowActivity {
    @RealObject
    private Activity mReal;

    @Override
    @Implementation
    protected void onBackPressed() {
        if (!mReal.getFragmentManager().popBackStackImmediate()) {
            mReal.finish();
        }
    }
}
