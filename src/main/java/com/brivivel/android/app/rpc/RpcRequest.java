package com.brivivel.android.app.rpc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One JSON-RPC 2.0 call: {"jsonrpc":"2.0","id":N,"method":...,"params":[...]}. Params are
 * positional, in the order given to the constructor.
 */
public class RpcRequest {
    private static final AtomicInteger sNextId = new AtomicInteger();

    public final String jsonrpc = "2.0";
    public final int id = sNextId.incrementAndGet();
    public final String method;
    public final List<Object> params;

    public RpcRequest(String method, Object... params) {
        this(method, Arrays.asList(params));
    }

    /**
     * The list's elements are the params.
     */
    public RpcRequest(String method, List<Object> params) {
        this.method = method;
        this.params = new ArrayList<>(params);
    }
}
