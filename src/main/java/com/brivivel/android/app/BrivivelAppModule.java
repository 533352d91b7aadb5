/*
 * Provides app-wide objects built from the application context and one app id. These are
 * preferences named after that id, three qualified Strings, a Jackson mapper, an OkHttp client and
 * a Handler on a background thread.
 */
package com.brivivel.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.brivivel.android.app.annotations.ApiKey;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.AppStageId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.rpc.RpcApiModule;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@dagger.Module(
        injects = { },
        includes = { RestApiModule.class, RpcApiModule.class },
        library = true
)
public class BrivivelAppModule {
    private final Context applicationContext;
    private final String appId;

    public BrivivelAppModule(Context context, String appId) {
        applicationContext = context;
        this.appId = appId;
    }

    @Provides
    public Context provideApplicationContext() {
        return applicationContext;
    }

    @Provides
    @Singleton
    @ForApplication
    public SharedPreferences provideAppSharedPrefs() {
        // preferences file is specific to the app id
        final String prefsName = String.format("storate_%s", appId);
        // For appId "42" this opens the private file "storate_42".
        return applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Provides
    public SharedPreferences providePreferences() {
        // This calls the method directly rather than through Dagger, so the Singleton scope does
        // not apply; Android returns the same preferences object for the same name.
        return provideAppSharedPrefs();
    }

    @AppId
    @Provides
    public String provideAppId() {
        // The AppId, AppStageId and ApiKey bindings all return this same value.
        return appId;
    }

    @AppStageId
    @Provides
    public String provideAppStageId() {
        return appId;
    }

    @ApiKey
    @Provides
    public String provideApiKey() {
        return appId;
    }

    @Provides
    @Singleton
    public ObjectMapper provideJacksonObjectMapper() {
        return JsonUtils.buildObjectMapper();
    }

    @Provides
    public Handler provideCommitHandler() {
        // each handler runs on its own background thread
        HandlerThread st = new HandlerThread("CommitHandler");
        // The thread must be started before getLooper; an unstarted HandlerThread returns a null
        // looper.
        st.start();
        return new Handler(st.getLooper());
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        // Connect and read timeouts are each one minute.
        client.setConnectTimeout(1L, TimeUnit.MINUTES);
        client.setReadTimeout(1L, TimeUnit.MINUTES);
        return client;
    }
}
