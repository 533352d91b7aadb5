/*
 * Dagger module that builds one RpcApiClient per graph from the injected OkHttpClient and
 * ObjectMapper, aimed at the endpoint derived from the build's server URL. complete = false lets
 * both inputs come from another module.
 */
package com.brivivel.android.app.rpc;

import com.brivivel.android.app.BuildConfig;
import com.brivivel.android.app.rest.RestApiModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the app server's JSON-RPC client, on the app's OkHttpClient and ObjectMapper.
 */
@Module(complete = false, library = true)
public class RpcApiModule {

    @Provides
    @Singleton
    public RpcApiClient provideRpcApiClient(OkHttpClient client, ObjectMapper objectMapper) {
        return new RpcApiClient(client, objectMapper, RestApiModule.endpoint(BuildConfig.SERVER_URL));
    }
}
