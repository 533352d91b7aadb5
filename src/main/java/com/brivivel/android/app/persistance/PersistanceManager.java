/*
 * Keeps app state in SharedPreferences: the stage config as JSON written and read through the
 * injected ObjectMapper, the snapshot number of the last saved config, a device id, and a login
 * and password pair. All writes go through the single editor created in the constructor and are
 * committed with apply.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import timber.log.Timber;

public class PersistanceManager {
    private final static String DEVICE_ID = "deviceId";

    private final static String APP_CONFIG = "app_config";
    private final static String APP_VERSION = "APP_VERSION";

    private final SharedPreferences preferences;

    private final SharedPreferences.Editor editor;

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor; both config methods need it.
     */
    @Inject protected ObjectMapper mMapper;

    @Inject
    public PersistanceManager(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = preferences.edit();
    }

    public int getCurrentApplicationVersion() {
        // Returns 0 until a config has been saved.
        return preferences.getInt(APP_VERSION, 0);
    }

    public AppStageConfig getAppConfig() {
        AppStageConfig appStageConfig = null;
        try {
            // When nothing is stored the string is null and readValue throws. Any exception is
            // logged and null is returned, so a missing config and an unreadable one look the same
            // to callers.
            appStageConfig = mMapper.readValue(preferences.getString(APP_CONFIG, null),
                    AppStageConfig.class);
        }catch(Exception e) {
            Timber.e(e, "deserialize error");
        }
        return appStageConfig;
    }

    public void saveApplicationConfig(AppStageConfig value) {
        try {
            // The JSON and the config's snapshot number are written in one apply, so
            // getCurrentApplicationVersion reports the version of the stored config.
            editor.putString(APP_CONFIG, mMapper.writeValueAsString(value))
                    .putInt(APP_VERSION, value.snapshot)
                    .apply();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public String getDeviceId() {
        return preferences.getString(DEVICE_ID, null);
    }

    public void saveDeviceId(final String deviceId) {
        editor.putString(DEVICE_ID, deviceId).apply();
    }

    public void saveLoginCredentials(final String login, final String password) {
        editor.putString("login", login).putString("password", password).apply();
    }

    public String getLogin() {
        return preferences.getString("login", null);
    }

    public String getPassword() {
        return preferences.getString("password", null);
    }
}
