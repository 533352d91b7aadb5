package com.brivivel.android.app.gcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.conversionsgoogle.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

import timber.log.Timber;

/**
 * Contains methods to work with google cloud messaging.
 */
public class GcmUtils {
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Detects whether Play Services can be used.
     * @return null if applicable error does not occurred when trying to start play service.
     * otherwise returns it's description which displays in alert dialog
     */
    public static GcmError checkPlayServices(Activity activity) {
        // Only a non-SUCCESS code builds a GcmError, so a null return means Play Services can be
        // used.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        GcmError gcmError = null;
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // These defaults stay for any recoverable code other than the three handled below.
                String error =
                        activity.getString(R.string.problems_with_play_services);
                String dialogMessageTitle =
                        activity.getString(android.R.string.ok);
                if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    error = activity.getString(R.string.play_services_needs_to_be_updated);
                    dialogMessageTitle = activity.getString(R.string.update);
                } else if (resultCode == ConnectionResult.SERVICE_MISSING) {
                    error = activity.getString(R.string.google_play_services_missing);
                    dialogMessageTitle = activity.getString(R.string.install);
                } else if (resultCode == ConnectionResult.SERVICE_DISABLED) {
                    error = activity.getString(R.string.play_services_disabled);
                    dialogMessageTitle = activity.getString(R.string.enable);
                }

                gcmError = new GcmError(
                        error,
                        dialogMessageTitle,
                        GooglePlayServicesUtil.getErrorPendingIntent(
                                resultCode,
                                activity.getApplicationContext(),
                                PLAY_SERVICES_RESOLUTION_REQUEST)
                );
            } else {
                Timber.d("This device is not supported.");
                // This error carries no dialog title and no third value, so callers must accept
                // nulls in both.
                gcmError = new GcmError(activity.getString(R.string.play_services_error_message), null, null);
            }
        }
        return gcmError;
    }

    /**
     * Registers the device with GCM, subscribes it on the server
     * and stores the registration id with the app version.
     */
    public static Subscription attemptToRegisterGCM(
            final Activity activity,
            final SocialProvider socialProvider) {
        Subscription subscription;

        // Registration runs only when no GcmError comes back. Any error found here is dropped
        // without showing a dialog.
        if (checkPlayServices(activity) == null) {
            final GoogleCloudMessaging gcm =
                    GoogleCloudMessaging.getInstance(activity.getApplicationContext());
            // The app version is stored next to the registration id so getRegistrationId can
            // reject the id after an app update.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            getRegistrationId(activity, prefs);

            // register with GCM, send the id to the server and store it locally
            subscription = registerGCMObservable(gcm)
                    .flatMap(socialProvider::deviceSubscribe)
                    .retry(3L)
                    .timeout(10L, TimeUnit.MINUTES)
                    .subscribe(response -> prefs.edit().putInt(PROPERTY_APP_VERSION,
                                    getAppVersion(activity)).putString(PROPERTY_REG_ID, response)
                                    .commit(),
                            e -> {
                                // A failure is only logged. Nothing is written, so the stored id
                                // and version keep their earlier values.
                                Timber.e(e, "Can not register GCM");
                            });
        } else {
            Timber.i("No valid Google Play Services APK found.");
            // Callers always get a Subscription back, whichever branch runs.
            subscription = Subscriptions.empty();
        }

        return subscription;
    }

    private static Observable<String> registerGCMObservable(final GoogleCloudMessaging gcm) {
        return Async.start(() -> {
            try {
                return gcm.register(SENDER_ID);
            } catch (IOException e) {
                // The lambda cannot throw the checked IOException, so it is rethrown unchecked
                // with the cause kept.
                throw new RuntimeException(e);
            }
        }, Schedulers.io());
    }

    /**
     * Gets the current registration id for application on GCM service, if there is one.
     *
     * @return registration id, or empty string if there is none or the app version changed.
     */
    private static String getRegistrationId(Context context, SharedPreferences prefs) {
        // A missing id is read as an empty string and treated as no registration.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Timber.d("Registration not found.");
            return "";
        }

        // If the app was updated, the stored registration id is discarded.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);

        int currentVersion = getAppVersion(context);
        // For example, an id stored under version 5 is returned as "" once the app runs as version
        // 6, so a new registration is needed.
        if (registeredVersion != currentVersion) {
            Timber.d("App version changed.");
            return "";
        }

        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name should always resolve, so this failure is not expected to
            // be recovered from.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Why Play Services can't be used, with the action that may fix it (both null when none can).
     */
    public static class GcmError {
        public final String errorMessage;
        public final String recoverActionString;
        public final PendingIntent recoverPendingIntent;

        public GcmError(String errorMessage, String recoverActionString, PendingIntent recoverPendingIntent) {
            this.errorMessage = errorMessage;
            this.recoverActionString = recoverActionString;
            this.recoverPendingIntent = recoverPendingIntent;
        }
    }
}
