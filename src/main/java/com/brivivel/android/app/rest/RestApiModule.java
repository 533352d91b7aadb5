package com.brivivel.android.app.rest;

import com.brivivel.android.app.annotations.AppStageId;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.converter.JacksonConverter;

/**
 * Provides the three REST clients. Each is a singleton built on the injected ObjectMapper.
 */
@Module
public class RestApiModule {

    @Provides
    @Singleton
    public RestClient provideClient(ObjectMapper objectMapper, @AppStageId String appStageId) {

        final RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint("https://api.eventapp.example/v4/")
                        .setRequestInterceptor(facade -> {
                            // The interceptor runs on every request, so both headers go on each
                            // call. The signature is recomputed from appStageId each time.
                            facade.addHeader("Authorization", "Basic <API_CREDENTIALS>");
                            facade.addHeader("x-kitapps-application-signature", Utils.sign("app." + appStageId));
                        })
                        .setConverter(new JacksonConverter(objectMapper))
                        .setLogLevel(LogLevel.BASIC);

        return builder.build().create(RestClient.class);
    }

    @Provides
    @Singleton
    public RssClient provideRssClient(ObjectMapper objectMapper) {
        // This client adds no auth headers. It logs at FULL, including bodies, while the other
        // clients log at BASIC.
        final RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint("https://ajax.googleapis.com")
                        .setConverter(new JacksonConverter(objectMapper))
                        .setLogLevel(LogLevel.FULL);
        return builder.build().create(RssClient.class);
    }

    @Provides
    @Singleton
    public BuilderClient provideBuilderClient(ObjectMapper objectMapper) {
        // Sends the same Authorization header as the main client but no signature header.
        final RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint("https://" + ("production".equals("staging") ? "hub-staging" : "hub") + ".eventapp.example")
                        .setConverter(new JacksonConverter(objectMapper))
                        .setRequestInterceptor(facade ->
                                facade.addHeader("Authorization", "Basic <API_CREDENTIALS>"))
                        .setLogLevel(LogLevel.BASIC);
        return builder.build().create(BuilderClient.class);

    }
}
