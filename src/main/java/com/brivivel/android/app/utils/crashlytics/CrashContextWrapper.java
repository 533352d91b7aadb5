package com.brivivel.android.app.utils.crashlytics;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context that reports the given package name, so the crash reporter files reports under it.
 */
public class CrashContextWrapper extends ContextWrapper {
    private final String mPackageName;

    public CrashContextWrapper(Context base, String packageName) {
        super(base);
        mPackageName = packageName;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }
}
