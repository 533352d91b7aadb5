package com.brivivel.android.app.rpc;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subjects.AsyncSubject;
import rx.subscriptions.Subscriptions;

/**
 * JSON-RPC 2.0 client of the app server. Each call is POSTed as one JSON object; the calls made
 * between {@link #beginBatch()} and {@link #commitBatch()} go out together as one JSON array, and
 * the answers are matched to them by id.
 */
public class RpcApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient;
    private final ObjectMapper mMapper;
    private final String mUrl;

    /**
     * Calls waiting for the batch, by request id; null while no batch is open.
     */
    private Map<Integer, PendingCall<?>> mBatch;

    public RpcApiClient(OkHttpClient client, ObjectMapper mapper, String url) {
        mClient = client;
        mMapper = mapper;
        mUrl = url;
    }

    /**
     * Outside a batch the request is sent on subscription. Inside a batch it is queued at once and
     * the returned Observable emits when the batch's answer arrives.
     */
    public <T> Observable<T> call(RpcRequest request, String apiKey, String eventId, String deviceId,
                                  Class<T> type, String signatureKey) {
        final ObjectNode body = mMapper.createObjectNode();
        body.put("jsonrpc", request.jsonrpc);
        body.put("id", request.id);
        body.put("method", request.method);
        final ArrayNode params = body.putArray("params");
        for (Object param : request.params) {
            params.add(toTree(param));
        }
        body.put("apiKey", apiKey);
        body.put("eventId", eventId);
        body.put("deviceId", deviceId);
        body.put("signature", Utils.sign(signatureKey));

        synchronized (this) {
            if (mBatch != null) {
                final PendingCall<T> pending = new PendingCall<>(body, type);
                mBatch.put(request.id, pending);
                return pending.result.asObservable();
            }
        }
        return post(body).flatMap(response -> result(response, type));
    }

    /**
     * Each value, and each element of a collection, is written as a root value: only then does a
     * polymorphic type (an Attachment in a list) keep its type id.
     */
    private JsonNode toTree(Object value) {
        if (value instanceof Collection) {
            final ArrayNode array = mMapper.createArrayNode();
            for (Object element : (Collection<?>) value) {
                array.add(toTree(element));
            }
            return array;
        }
        return mMapper.valueToTree(value);
    }

    public synchronized void beginBatch() {
        if (mBatch == null) {
            mBatch = new LinkedHashMap<>();
        }
    }

    /**
     * Sends the calls queued since {@link #beginBatch()} as one request. Unsubscribing cancels it.
     */
    public Subscription commitBatch() {
        final Map<Integer, PendingCall<?>> batch;
        synchronized (this) {
            batch = mBatch;
            mBatch = null;
        }
        if (batch == null || batch.isEmpty()) {
            return Subscriptions.empty();
        }
        final ArrayNode body = mMapper.createArrayNode();
        for (PendingCall<?> call : batch.values()) {
            body.add(call.body);
        }
        return post(body).subscribe(responses -> {
            for (JsonNode response : responses) {
                final PendingCall<?> call = batch.remove(response.path("id").asInt());
                if (call != null) {
                    call.deliver(response);
                }
            }
            for (PendingCall<?> call : batch.values()) {
                call.result.onError(new IOException("no answer to call " + call.body.path("method").asText()));
            }
        }, error -> {
            for (PendingCall<?> call : batch.values()) {
                call.result.onError(error);
            }
        });
    }

    private Observable<JsonNode> post(final JsonNode body) {
        return Observable.defer(() -> {
            try {
                final Request request = new Request.Builder()
                        .url(mUrl)
                        .post(RequestBody.create(JSON, mMapper.writeValueAsBytes(body)))
                        .build();
                return RxUtils.fromOkCall(mClient.newCall(request));
            } catch (JsonProcessingException e) {
                return Observable.<Response>error(e);
            }
        }).flatMap(response -> {
            try {
                if (!response.isSuccessful()) {
                    response.body().close();
                    return Observable.<JsonNode>error(new IOException("HTTP " + response.code() + " from " + mUrl));
                }
                return Observable.just(mMapper.readTree(response.body().string()));
            } catch (IOException e) {
                return Observable.<JsonNode>error(e);
            }
        });
    }

    /**
     * The typed "result" of one response, or its "error" as a JsonRpcException.
     */
    private <T> Observable<T> result(JsonNode response, Class<T> type) {
        try {
            if (response.hasNonNull("error")) {
                return Observable.error(new JsonRpcException(mMapper.treeToValue(response.get("error"), RpcError.class)));
            }
            return Observable.just(mMapper.treeToValue(response.path("result"), type));
        } catch (JsonProcessingException e) {
            return Observable.error(e);
        }
    }

    private class PendingCall<T> {
        final ObjectNode body;
        final Class<T> type;
        final AsyncSubject<T> result = AsyncSubject.create();

        PendingCall(ObjectNode body, Class<T> type) {
            this.body = body;
            this.type = type;
        }

        void deliver(JsonNode response) {
            result(response, type).subscribe(result);
        }
    }
}
