/*
 * Shows a splash image while the app configuration loads, then routes the user to the next screen.
 * onCreate injects dependencies, starts loading the splash image and subscribes to saved plus
 * freshly pulled config, whose completion or error marks the config as settled. Each onResume
 * checks Play Services, possibly showing a recovery dialog, then starts a two-second timer that
 * either asks for an access code or moves on. The configLoaded and nextActivityPending flags let
 * the timer and the config stream finish in either order, with the later one launching the next
 * activity.
 */
package com.brivivel.android.app.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.gcm.GcmUtils;
import com.brivivel.android.app.gcm.GcmUtils.GcmError;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.AppInfo;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class SplashActivity extends ActionBarActivity {

    /**
     * Preferences key holding the hash from the last successful login; each timer expiry compares
     * it with settings.password.
     */
    private static final String PREF_PASS = "password_for_app";
    /**
     * Milliseconds the splash stays up after each resume before the access check or navigation.
     */
    private static final int SPLASH_SCREEN_TIMEOUT = 2000;
    /**
     * Help email body; %s receives the application name.
     */
    private static final String MESSAGE_BODY = "I'm having trouble logging in, please help me get access to the %s app";

    @InjectView(R.id.splash_image_view)
    ImageView splashImageView;

    @InjectView(R.id.loading_textview)
    TextView loadingTextView;

    @Inject
    HoustonProvider mHoustonProvider;

    @Inject
    SocialProvider mSocialProvider;

    @Inject
    KeenHelper mKeenHelper;

    @Inject
    AppMetadataHelper mAppMetadataHelper;

    @Inject
    @ForApplication
    SharedPreferences mPreferences;

    @Inject
    ObjectMapper mMapper;

    /**
     * Read from the builder_app_id string; it selects the object graph and is passed to the next
     * activity.
     */
    private String mAppId;

    /**
     * Holds work tied to the resumed state, the splash timer and the Play Services dialog; it is
     * replaced on each resume and unsubscribed in onPause.
     */
    private CompositeSubscription resumeSubscribtion;
    private Subscription configSubscription;

    /**
     * Set only by a config that requires ticketing login on a single, social app; it is never set
     * back to false.
     */
    private boolean eventbriteRequired;
    /**
     * True once the config stream has completed or failed.
     */
    private boolean configLoaded;
    /**
     * True when the timer asked to navigate before config settled, so onConfigSettled performs the
     * navigation instead.
     */
    private boolean nextActivityPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Views must be bound before loadSplash uses splashImageView.
        ButterKnife.inject(this);

        mAppId = getString(R.string.builder_app_id);
        // Injection must come before loadSplash and the config subscription, which use the
        // injected helpers.
        BrivivelApplication.getApp(this).getOrCreateObjectGraph(mAppId, null).inject(this);

        loadSplash();
        // Merging lets both the saved and the pulled config update the flag. The 20-second timeout
        // turns a stalled pull into an error, and both error and completion call onConfigSettled,
        // so a failed load still lets navigation proceed.
        configSubscription = Observable.merge(mHoustonProvider.getSavedConfigObservable(), mHoustonProvider.pullAndCache())
                .timeout(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    if (config.data.isSingle() && mAppMetadataHelper.isSocial() &&
                            ((AppConfigDetails) config.data).ticketing != null &&
                            ((AppConfigDetails) config.data).ticketing.settingsRequireLogin) {
                        eventbriteRequired = true;
                    }
                    Timber.d("config loaded");
                }, throwable -> {
                    Timber.e(throwable, "can not cache config on splash screen");
                    onConfigSettled();
                }, this::onConfigSettled);

        // GCM registration and the install report run on every creation, independent of config.
        GcmUtils.attemptToRegisterGCM(this, mSocialProvider);
        attemptReportInstall();
    }

    private void loadSplash() {
        // Splash URL wins over the bundled "splash" drawable
        String splashUrl = mAppMetadataHelper.getSplashUrl();
        // getIdentifier returns 0 when the package has no drawable named "splash"; with an empty
        // URL as well, nothing is loaded and the image view keeps its layout content.
        int resId = getResources().getIdentifier("splash", "drawable", getPackageName());

        RequestCreator requestCreator = null;
        if (!TextUtils.isEmpty(splashUrl)) {
            requestCreator = Picasso.with(this).load(splashUrl);
        } else if (resId != 0) {
            requestCreator = Picasso.with(this).load(resId);
        }

        if (requestCreator != null) {
            try {
                // bg_splash shows while loading and on error; the loading text is hidden only on
                // success, so it stays visible if the image fails.
                requestCreator.fit()
                        .centerInside()
                        .placeholder(R.drawable.bg_splash)
                        .error(R.drawable.bg_splash)
                        .into(splashImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                loadingTextView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                loadingTextView.setVisibility(View.VISIBLE);
                            }
                        });
            } catch (OutOfMemoryError error) {
                // The OutOfMemoryError is logged and swallowed so the splash flow continues
                // without the image.
                Timber.e(error, "OOM while showing splash screen");
            }
        }
    }

    private void attemptReportInstall() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // firstRun defaults to true, so the install is reported on the first launch only; the flag
        // lives in the default preferences, not the injected mPreferences.
        if (sharedPreferences.getBoolean("firstRun", true)) {
            mKeenHelper.reportInstall();
            sharedPreferences
                    .edit()
                    .putBoolean("firstRun", false)
                    .apply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An unsubscribed CompositeSubscription unsubscribes anything later added to it, so a new
        // container is needed on each resume after onPause unsubscribed the old one.
        if (resumeSubscribtion != null) {
            resumeSubscribtion.unsubscribe();
        }

        resumeSubscribtion = new CompositeSubscription();

        GcmUtils.GcmError gcmError = GcmUtils.checkPlayServices(this);
        // With no error, or an error offering no recovery intent, the timer starts immediately;
        // otherwise the dialog decides.
        if (gcmError == null || gcmError.recoverPendingIntent == null) {
            postSplashTimeout();
        } else {
            if (gcmError.recoverPendingIntent != null) {
                // Cancel and back start the timer; the positive button only sends the recovery
                // intent, so the timer starts on the next resume.
                AlertDialog playServicesErrorDialog = new AlertDialog.Builder(this)
                        .setTitle(gcmError.errorMessage)
                        .setMessage(R.string.some_feature_may_not_work_message)
                        .setNegativeButton(android.R.string.cancel, (d, which) -> postSplashTimeout())
                        .setPositiveButton(gcmError.recoverActionString, (d, which) -> {
                            try {
                                gcmError.recoverPendingIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                Timber.e(e, "can not launch play services pending intent");
                            }
                        })
                        .setOnCancelListener(d -> postSplashTimeout())
                        .create();
                playServicesErrorDialog.show();
                // Adding dismiss to the container closes the dialog when onPause unsubscribes.
                resumeSubscribtion.add(Subscriptions.create(playServicesErrorDialog::dismiss));
            }
        }
    }

    private void postSplashTimeout() {
        // Fires once on the main thread; because it sits in resumeSubscribtion, pausing before it
        // fires cancels it.
        resumeSubscribtion.add(Observable.timer(SPLASH_SCREEN_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(__ -> {
                    AppInfo.Settings settings = mAppMetadataHelper.getAppSettings();
                    // A missing stored value reads as "", so the dialog appears until a matching
                    // hash has been saved; a stored hash equal to settings.password skips it.
                    if (settings != null && settings.passwordProtection &&
                            !TextUtils.equals(settings.password, mPreferences.getString(PREF_PASS, ""))) {
                        showAccessCodeDialog(settings);
                    } else {
                        openNextActivity();
                    }
                })
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops onConfigSettled from navigating while paused; the next resume's timer asks again.
        nextActivityPending = false;
        resumeSubscribtion.unsubscribe();
    }

    private void showAccessCodeDialog(final AppInfo.Settings settings) {
        final EditText password = new EditText(this);
        password.setMaxLines(1);
        password.setSingleLine(true);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        final EditText username;

        final LinearLayout editTextContainer = new LinearLayout(this);
        editTextContainer.setOrientation(LinearLayout.VERTICAL);

        // The username field exists only when settings define a username; a null username later
        // means no username check.
        if (!TextUtils.isEmpty(settings.username)) {
            username = new EditText(this);
            username.setMaxLines(1);
            username.setSingleLine(true);
            username.setHint(getString(R.string.username));

            editTextContainer.addView(username);
        } else {
            username = null;
        }

        editTextContainer.addView(password);

        AlertDialog accessDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.login))
                .setView(editTextContainer)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> finish())
                .setNeutralButton(R.string.help, (d, which) -> {
                    String appName = mAppMetadataHelper.getApplicationName();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{settings.email});
                    intent.putExtra(Intent.EXTRA_SUBJECT, appName + " app login");
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(MESSAGE_BODY, appName)));

                    startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
                })
                .setOnCancelListener(d -> finish())
                .create();

        // Asks for the soft keyboard to be visible as soon as the dialog shows.
        accessDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        accessDialog.setOnShowListener(d -> {
            (username != null ? username : password).requestFocus();

            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            accessDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                final boolean usernameRequired = username != null;
                String usernameText = Utils.nullSafe(() -> username.getText().toString());
                String passwordText = password.getText().toString();

                // The typed password is hashed; settings.password is compared with that hash, and
                // the same hash is what gets stored.
                String secret = Utils.hashPassword(passwordText);

                boolean correctUsername = true;
                if (usernameRequired) {
                    correctUsername = TextUtils.equals(settings.username, usernameText);
                }

                if (correctUsername && TextUtils.equals(settings.password, secret)) {
                    // Saving the hash makes later timer expiries skip the dialog.
                    mPreferences.edit().putString(PREF_PASS, secret).apply();

                    accessDialog.dismiss();
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                    accessDialog.dismiss();
                    openNextActivity();
                } else {
                    // The toast mentions the username only when one was asked for.
                    int resId = usernameRequired ? R.string.toast_login_failed_psw_usn : R.string.toast_login_failed_psw;
                    Toast.makeText(SplashActivity.this, resId, Toast.LENGTH_LONG)
                            .show();
                }
            });
        });

        // A failure to show is printed and the activity stays on the splash screen.
        try {
            accessDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from both the error and completion callbacks; runs a navigation deferred by
     * openNextActivity.
     */
    private void onConfigSettled() {
        configLoaded = true;
        if (nextActivityPending) {
            nextActivityPending = false;
            openNextActivity();
        }
    }

    private void openNextActivity() {
        // Example: the timer fires at 2 s while the pull is still running, so the request is
        // remembered and navigation happens when the config settles, at the latest at the
        // 20-second timeout.
        if (!configLoaded) {
            nextActivityPending = true;
            return;
        }
        Intent intent;
        // Eventbrite login is shown only when required and no attendee is saved in preferences.
        if (eventbriteRequired && EventbriteAttendee.readFromPrefs(mPreferences, mMapper) == null) {
            intent = ModalEventActivity.intent(
                    this, mAppId, null,
                    EventbriteLoginFragment.newInstance("s_" + mAppId), false);
        } else {
            // Social apps open MainActivity and the rest GuideActivity, both carrying the app id.
            if (mAppMetadataHelper.isSocial()) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, GuideActivity.class);
            }
            BaseAppActivity.putArgs(intent, mAppId, null);
        }
        startActivity(intent);
        // Finishing removes the splash so back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The config subscription survives pauses so loading continues in the background, and is
        // released only here.
        configSubscription.unsubscribe();
    }
}
