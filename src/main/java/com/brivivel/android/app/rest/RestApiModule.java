/*
 * Builds the three Retrofit interfaces the app injects, each a singleton that converts JSON with
 * the shared ObjectMapper and takes its base URL through endpoint, so one system property can
 * redirect all three. RestClient and BuilderClient add an Authorization header to every request,
 * and RestClient also signs requests with the app stage id.
 */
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

@Module
public class RestApiModule {

    /**
     * Every base URL the app builds goes through here. When the system property
     * {@code brivivel.endpoint} is set, it replaces the scheme://host[:port] of the given URL and
     * the path is kept; otherwise the URL is returned unchanged.
     */
    public static String endpoint(String codeUrl) {
        String base = System.getProperty("brivivel.endpoint");
        if (base == null) {
            return codeUrl;
        }
        // Trimming one trailing slash keeps the join below from producing a double slash.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final int slash = codeUrl.indexOf('/', codeUrl.indexOf("://") + 3);
        return slash == -1 ? base : base + codeUrl.substring(slash);
    }

    @Provides
    @Singleton
    public RestClient provideClient(ObjectMapper objectMapper, @AppStageId String appStageId) {

        final RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint(endpoint("https://api.eventapp.example/v4/"))
                        .setRequestInterceptor(facade -> {
                            // The interceptor runs on each request; the signature header is
                            // Utils.sign applied to "app." followed by the stage id.
                            facade.addHeader("Authorization", "Basic <API_CREDENTIALS>");
                            facade.addHeader("x-kitapps-application-signature", Utils.sign("app." + appStageId));
                        })
                        .setConverter(new JacksonConverter(objectMapper))
                        .setLogLevel(LogLevel.BASIC);

        // create returns a proxy that turns each RestClient method into an HTTP call against this
        // endpoint.
        return builder.build().create(RestClient.class);
    }

    @Provides
    @Singleton
    public RssClient provideRssClient(ObjectMapper objectMapper) {
        // No auth header is added here, and FULL logging records headers and bodies too, where
        // BASIC logs only the request line and the response status.
        final RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint(endpoint("https://ajax.googleapis.com"))
                        .setConverter(new JacksonConverter(objectMapper))
                        .setLogLevel(LogLevel.FULL);
        return builder.build().create(RssClient.class);
    }

    @Provides
    @Singleton
    public BuilderClient provideBuilderClient(ObjectMapper objectMapper) {
        // The comparison of two fixed strings is false, so the host is always the hub one, never
        // hub-staging.
        final RestAdapter.Builder builder =
                new RestAdapter.Builder()
                        .setEndpoint(endpoint("https://" + ("production".equals("staging") ? "hub-staging" : "hub") + ".eventapp.example"))
                        .setConverter(new JacksonConverter(objectMapper))
                        .setRequestInterceptor(facade ->
                                facade.addHeader("Authorization", "Basic <API_CREDENTIALS>"))
                        .setLogLevel(LogLevel.BASIC);
        return builder.build().create(BuilderClient.class);

    }
}
