package com.brivivel.android.app;

import android.compat.Compatibility;
import android.os.Build;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rx.plugins.RxJavaPlugins;
import timber.log.Timber;

/**
 * The application that Robolectric creates for each test (it takes "Test" + the manifest's application name).
 * Android's statics are reset between tests, the libraries' are not: their one-time registrations from the
 * previous test's application are undone so that BrivivelApplication.onCreate can run again.
 */
public class TestBrivivelApplication extends BrivivelApplication {

    @Override
    public void onCreate() {
        // Android tells the preferences' listeners of a clear (with a null key) only when the app targets R or later
        // (SharedPreferencesImpl's change 119147584); Robolectric leaves every change that it does not know enabled
        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
                @Override
                public boolean isChangeEnabled(long changeId) {
                    return changeId != 119147584L;
                }
            });
        }
        // a background Rx error left over from the previous test may install Rx's default error handler between
        // the reset and the app's own registration: then all of it is undone and done again
        for (int attempt = 1; ; attempt++) {
            reset();
            try {
                super.onCreate();
                return;
            } catch (IllegalStateException e) {
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    private static void reset() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Method reset = RxJavaPlugins.class.getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(RxJavaPlugins.getInstance());
            // ButterKnife turns its clicks back on from a post to the main looper; a test that ended before
            // that post ran would leave every click of the next test ignored
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Timber.uprootAll();
    }
}
