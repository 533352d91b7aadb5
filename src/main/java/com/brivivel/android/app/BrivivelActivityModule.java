/*
 * Builds the event-scoped ids, the single-event flag and the preferences store from the app id,
 * API key, app metadata and the event id given to the constructor. Several providers consume each
 * other's results; for example, the event key is built on top of the event id.
 */
package com.brivivel.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.annotations.ApiKey;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.AppStageId;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.EventKey;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BrivivelActivityModule {

    private final String eventId;

    public BrivivelActivityModule(String eventId) {
        this.eventId = eventId;
    }

    @Provides
    public SharedPreferences providePreferences(Context context, @AppId String appId) {
        // With appId "app" and eventId "e1", the store is "storate_app_e1", so each event gets its
        // own private file. A null eventId is written as the text null.
        return context.getSharedPreferences(
                String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
    }


    @EventId
    @Provides @Singleton
    public String provideEventId(@IsSingle boolean isSingle, @AppId String appId) {
        return isSingle ? "s_" + appId : eventId;
    }

    @IsSingle
    @Provides
    public boolean provideIsSingle(AppMetadataHelper appMetadataHelper) {
        return appMetadataHelper.isSingle();
    }

    @EventKey
    @Provides @Singleton
    public String provideEventKey(@IsSingle boolean isSingle, @EventId String eventId,
                                  @ApiKey String apiKey) {
        // The eventId parameter shadows the field, so the non-single branch returns the resolved
        // @EventId value, not the constructor's id.
        return isSingle ? "s_" + apiKey : eventId;
    }

    @AppStageId
    @Provides @Singleton
    public String provideAppStageId(@AppId String appId) {
        return eventId != null ? eventId : appId;
    }

    @BriefcaseEventId
    @Provides
    @Singleton
    public String provideBriefcaseEventId(@AppStageId String appStageId, @AppId String appId, @IsSingle boolean isSingle) {
        // Unlike provideEventId, the non-single branch goes through the stage id, so a null
        // constructor id falls back to the app id instead of yielding null.
        return isSingle ? "s_" + appId : appStageId;
    }

}
