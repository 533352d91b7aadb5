package com.brivivel.android.app.rpc;

/**
 * The "error" member of a JSON-RPC response.
 */
public class RpcError {
    public int code;
    public String message;
}
