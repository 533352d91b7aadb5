/*
 * Makes back exit only when pressed twice within two seconds, or at once when eventMode is set;
 * the first press arms the exit and shows a hint toast.
 */
package com.brivivel.android.app.activities;

import android.os.Handler;
import android.widget.Toast;

import com.brivivel.conversionsgoogle.R;

public class MainActivity extends BaseMainActivity {

    private boolean mCanExit = false;
    private Toast mExitToast;

    @Override
    protected boolean canExit() {
        if (mCanExit || eventMode) {
            if (mExitToast != null) {
                mExitToast.cancel();
            }
            return true;
        } else {
            mCanExit = true;
            if (mExitToast == null) {
                mExitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_LONG);
                mExitToast.show();
            }
            // Disarms after 2000 ms, so a later press starts over.
            new Handler().postDelayed(() -> mCanExit = false, 2000);
            return false;
        }
    }
}
