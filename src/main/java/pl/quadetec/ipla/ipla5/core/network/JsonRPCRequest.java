package pl.quadetec.ipla.ipla5.core.network;

import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

import pl.quadetec.ipla.GetMedia.Services.Transitional.RpcRequestParams;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

/**
 * The JSON-RPC 2.0 envelope of one call: {"jsonrpc": "2.0", "method": ..., "params": ..., "id": ...}.
 */
public class JsonRPCRequest {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final String jsonrpc = "2.0";

    public final String method;

    public final Object params;

    public final long id;

    private JsonRPCRequest(String method, Object params, long id) {
        this.method = method;
        this.params = params;
        this.id = id;
    }

    /**
     * Fills the common fields of JsonRPCParams: the user agent, the client id and, for a call that
     * carries no credentials of its own while a session exists, a session token signed for this
     * namespace and method. A services' session controller renews an expired session first; the
     * auth service has none and sends the login data it is given.
     */
    public static JsonRPCRequest create(String method, String methodNamespace, Object params,
            SessionPrefsRepository sessionPrefsRepository, @Nullable SessionController sessionController) {
        if (params instanceof JsonRPCParams) {
            JsonRPCParams rpcParams = (JsonRPCParams) params;
            if (rpcParams.authData == null && sessionPrefsRepository.sessionExists()) {
                if (sessionController != null && sessionPrefsRepository.sessionHasExpired()) {
                    sessionController.refreshSession().blockingGet();
                }
                rpcParams.authData = new JsonRPCParams.SessionAuthData(sessionPrefsRepository.createSessionToken(method, methodNamespace));
            }
            rpcParams.userAgentData = RpcRequestParams.getUserAgentData().toMap();
            rpcParams.clientId = sessionPrefsRepository.getClientId();
        }
        return new JsonRPCRequest(method, params, NEXT_ID.getAndIncrement());
    }
}
