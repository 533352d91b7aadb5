package com.brivivel.android.app.rpc;

/**
 * A call answered with a JSON-RPC error; callers match on {@code mRpcError.message}.
 */
public class JsonRpcException extends RuntimeException {
    public final RpcError mRpcError;

    public JsonRpcException(RpcError rpcError) {
        super(rpcError.message);
        mRpcError = rpcError;
    }
}
