package com.brivivel.android.app;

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
        super.onCreate();
    }
}
