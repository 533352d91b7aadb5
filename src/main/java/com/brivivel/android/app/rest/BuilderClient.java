package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.JsonNode;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * App settings of the builder. Both answers are wrapped as {"result":{"<name>":{...}}}.
 */
public interface BuilderClient {

    @GET("/apps/{appId}/social_settings")
    Observable<JsonNode> socialSettings(@Path("appId") String appId);

    @GET("/apps/{appId}/common_settings")
    Observable<JsonNode> commonSettings(@Path("appId") String appId);
}
