/*
 * Sets up process-wide services when the app starts and hands out Dagger object graphs scoped to
 * an app id and an activity id. onCreate installs the Picasso singleton, a Timber tree that
 * forwards error logs to Crittercism and Crashlytics, Fabric, an RxJava error handler and Keen.
 * getOrCreateObjectGraph extends the graph that a subclass returns from getObjectGraph with a
 * BrivivelActivityModule, and caches the result weakly. resetGraphs empties that cache.
 */
package com.brivivel.android.app;

import android.app.Application;
import android.content.Context;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.utils.crashlytics.CrashContextWrapper;
import com.brivivel.conversionsgoogle.R;
import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import timber.log.Timber;

public abstract class BaseBrivivelApplication extends Application {

    /**
     * Values are weak, so a cached graph can be collected once nothing else holds it; lookups must
     * handle a cleared reference.
     */
    private Map<String, WeakReference<ObjectGraph>> ogCache =
            new HashMap<String, WeakReference<ObjectGraph>>();

    public synchronized ObjectGraph getOrCreateObjectGraph(String appId, String activityId) {
        // An activity id of "s_" plus the app id is treated as no activity; for example appId "42"
        // with activityId "s_42" yields key "42_null", the same as passing null.
        if (("s_" + appId).equals(activityId)) {
            activityId = null;
        }

        final String cacheIndex = appId + "_" + activityId;

        // A null map entry means no graph was cached; a non-null entry with a null referent means
        // the graph was collected, and both cases rebuild it.
        WeakReference<ObjectGraph> graphRef = ogCache.get(cacheIndex);
        if (graphRef != null) {
            ObjectGraph result = graphRef.get();
            if (result != null) {
                Timber.d("ObjectGraph cache hit!");
                return result;
            }
            Timber.d("ObjectGraph cache ref is dereferenced");
        }

        // The child graph is built on the subclass's app graph, so getObjectGraph must return a
        // non-null graph by this point.
        final ObjectGraph newGraph = getObjectGraph(appId).plus(new BrivivelActivityModule(activityId));
        ogCache.put(cacheIndex, new WeakReference<ObjectGraph>(newGraph));
        return newGraph;
    }

    public static BaseBrivivelApplication getApp(Context context) {
        return (BaseBrivivelApplication) context.getApplicationContext();
    }


    /**
     * Reports "com.brivivel.android.app" as the package name when called from
     * Fabric SDK classes; all other callers get the real package name.
     */
    @Override
    public String getPackageName() {
        String packageName;
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Only the frame at index 6 is checked; a shorter stack or any exception falls back to
            // the real package name.
            if (stackTrace.length >= 7) {
                if (stackTrace[6].getClassName().startsWith("io.fabric.sdk.android")) {
                    packageName = "com.brivivel.android.app";
                } else {
                    packageName = super.getPackageName();
                }
            } else {
                packageName = super.getPackageName();
            }
        } catch (Exception ex) {
            packageName = super.getPackageName();
        }
        return packageName;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The OkHttp disk cache is 50 * 1024 * 1024 = 52,428,800 bytes.
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .downloader(new OkHttpDownloader(this, 50 * 1024 * 1024))
                .build());

        // Only the Throwable-taking error method is overridden, so other log levels go nowhere
        // through this tree.
        Timber.plant(new Timber.HollowTree() {
            @Override
            public void e(Throwable t, String message, Object... args) {
                String remoteMessage = String.format(message, args);
                Crittercism.leaveBreadcrumb(remoteMessage);
                Crittercism.logHandledException(t);

                Crashlytics.log(remoteMessage);
                Crashlytics.logException(t);
            }
        });


        Crittercism.initialize(getApplicationContext(), getString(R.string.crittercism_key));
        // Crashlytics is disabled in debug builds, and the Fabric context reports the fixed
        // package name used by getPackageName.
        Fabric.with(new Fabric.Builder(new CrashContextWrapper(this, "com.brivivel.android.app"))
                .appIdentifier("com.brivivel.android.app")
                .kits(new Crashlytics.Builder()
                        .disabled(BuildConfig.DEBUG)
                        .build())
                .build());
        Crashlytics.setBool("isStudio", BuildConfig.IS_STUDIO);
        Crashlytics.setString("appId", this.getString(R.string.builder_app_id));

        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {

            @Override
            public void handleError(final Throwable throwable) {
                // Index 1 of this new stack trace is the frame that called handleError; errors
                // raised from an OperatorOnError class are not logged.
                final Throwable source = new Throwable();
                final String triggerSource = source.getStackTrace()[1].getClassName();
                if (!triggerSource.contains("OperatorOnError")) {
                    Timber.e(throwable, "Unhandled Rx error on thread %s",
                            Thread.currentThread().toString());
                }
            }
        });

        KeenHelper.initializeKeen(this);
    }


    /**
     * Clearing drops only the cache entries; graphs still held elsewhere stay usable.
     */
    public synchronized void resetGraphs() {
        ogCache.clear();
    }

    public abstract ObjectGraph getObjectGraph(String appId);
}
