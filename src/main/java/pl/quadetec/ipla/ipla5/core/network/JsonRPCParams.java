package pl.quadetec.ipla.ipla5.core.network;

import java.util.Map;

/**
 * Base of every JSON-RPC request's params object. The common fields are filled in by
 * JsonRPCRequest.create; subclasses add the method's own fields.
 */
public class JsonRPCParams {

    public AuthData authData;

    public Map<String, Object> userAgentData;

    public String clientId;

    /**
     * Credentials sent with a request: a session token or, for login, the login data.
     */
    public static class AuthData {
    }

    public static class SessionAuthData extends AuthData {

        public final String sessionToken;

        public SessionAuthData(String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
