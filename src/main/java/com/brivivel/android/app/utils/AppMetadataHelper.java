/*
 * Stores and reads per-app metadata. The static saveAppMetadata writes an AppInfo's icon to a PNG
 * in the external cache, and its name, splash URL, flags and JSON settings to a private
 * SharedPreferences file named after the app's apiKey. The injected instance opens the same kind
 * of file for its appId, but most of its getters answer from build resources such as app_name,
 * builder_is_social and the builder credential strings.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.model.AppInfo;
import com.brivivel.android.app.model.AppInfo.Settings;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import timber.log.Timber;

public class AppMetadataHelper {
    private static final String APP_ICON = "APP_ICON";
    private static final String APP_NAME = "APP_NAME";
    private static final String APP_SETTINGS = "app_settings";
    private static final String APP_SPLASH = "APP_SPLASH";
    private static final String IS_SOCIAL = "isSocial";
    private static final String IS_SINGLE = "isSingle";

    private final Context ctx;
    private final String appId;
    /**
     * Private preferences file studio_<appId>, the same one saveAppMetadata writes for an AppInfo
     * whose apiKey equals appId.
     */
    private final SharedPreferences prefs;
    private final ObjectMapper mapper;

    @Inject
    public AppMetadataHelper(Context ctx, @AppId String appId) {
        this.prefs = getAppSharedPrefs(ctx, appId);
        this.ctx = ctx;
        this.appId = appId;
        this.mapper = JsonUtils.buildObjectMapper();
    }

    /**
     * Shared preferences storage
     */
    private static SharedPreferences getAppSharedPrefs(Context context, String rid) {
        // The file name embeds the id, so each app gets its own store; for example, id abc opens
        // studio_abc.
        return context.getSharedPreferences(String.format("studio_%s", rid), Context.MODE_PRIVATE);
    }

    public static File getFileForIcon(String appId, Context ctx) {
        // The icon is named after the id, so id abc gives icon_abc.png in the external cache
        // directory, and saving again for the same id overwrites the earlier icon.
        return new File(ctx.getExternalCacheDir(), "icon_" + appId + ".png");
    }

    public static void saveAppMetadata(AppInfo appInfo, Bitmap icon, Context ctx) {
        String iconUrl = null;
        if (icon != null) {
            final File iconFile = AppMetadataHelper.getFileForIcon(appInfo.apiKey, ctx);
            try {
                OutputStream stream = new BufferedOutputStream(new FileOutputStream(iconFile));
                // PNG is lossless, so the compressor ignores the quality value 80; compress
                // returns false if the bitmap could not be written.
                boolean written = icon.compress(Bitmap.CompressFormat.PNG, 80, stream);
                stream.close();
                // The path is kept only after a successful write, so a failed write stores no path.
                if (written) {
                    iconUrl = iconFile.getAbsolutePath();
                }
            } catch (IOException e) {
                Timber.e(e, "Can not write icon file");
            }
        }

        final CountDownLatch latch = new CountDownLatch(1);
        // background work releases the latch when done
        new Thread() {
            @Override
            public void run() {
                latch.countDown();
            }
        }.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String settings = null;
        try {
            // Settings are stored as a JSON string; if serialization fails, settings stays null
            // and null is stored under app_settings.
            settings = JsonUtils.buildObjectMapper().writeValueAsString(appInfo.settings);
        } catch (JsonProcessingException e) {
            Timber.e(e, "Error");
        }
        // commit writes all six values in one edit, synchronously on the calling thread; iconUrl
        // is null when there was no icon or the write failed, and isSingle is stored as the
        // inverse of isMulti.
        AppMetadataHelper.getAppSharedPrefs(ctx, appInfo.apiKey)
                .edit()
                .putString(APP_ICON, iconUrl)
                .putString(APP_SPLASH, appInfo.splashUrl)
                .putString(APP_NAME, appInfo.name)
                .putBoolean(IS_SOCIAL, appInfo.isSocial)
                .putBoolean(IS_SINGLE, !appInfo.isMulti)
                .putString(APP_SETTINGS, settings)
                .commit();
    }

    public String getApplicationName() {
        return ctx.getString(R.string.app_name);
    }

    public boolean isSocial() {
        // Read from the build's boolean resource, not from the stored isSocial preference.
        return ctx.getResources().getBoolean(R.bool.builder_is_social);
    }

    public boolean isSingle() {
        return ctx.getResources().getBoolean(R.bool.builder_is_single);
    }

    public Bitmap getApplicationIcon() {
        return BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher);
    }

    public Drawable getApplicationIconDrawable() {
        return ctx.getResources().getDrawable(R.drawable.ic_launcher);
    }

    public String getSplashUrl() {
        return null;
    }

    public AppInfo.Settings getAppSettings() {
        Resources res = ctx.getResources();
        // Builds settings from resources in constructor order: the password-protection flag, then
        // the username, password and email strings.
        return new AppInfo.Settings(res.getBoolean(R.bool.builder_password_protection),
                res.getString(R.string.builder_username),
                res.getString(R.string.builder_password),
                res.getString(R.string.builder_email));
    }

}
