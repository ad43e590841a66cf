package pl.quadetec.ipla.ipla5.core.network;

/**
 * A JSON-RPC 2.0 response envelope: either result or error is set.
 */
public class JsonRPCResponse<T> {

    public String jsonrpc;

    public String id;

    public T result;

    public JsonRPCError error;

    public T getResult() {
        return result;
    }

    public JsonRPCError getError() {
        return error;
    }
}
