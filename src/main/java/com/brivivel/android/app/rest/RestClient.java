package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.rpc.RpcRequest;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Hub calls: each posts its request object as the JSON body and gets the bare result back. A null
 * query value is left out of the URL.
 */
public interface RestClient {

    /**
     * Answers HTTP 304 with no body when {@code version} is the current snapshot number.
     */
    @POST("/hub")
    Observable<AppStageConfig> latestSnapshot(@Body RpcRequest request,
                                              @Query("apiKey") String apiKey,
                                              @Query("eventId") String eventId,
                                              @Query("version") String version);

    @POST("/hub")
    Observable<Map<String, EventCardResponse>> eventCards(@Body RpcRequest request,
                                                          @Query("apiKey") String apiKey);

    @POST("/hub")
    Observable<Response> requestADemo(@Body RpcRequest request);
}
