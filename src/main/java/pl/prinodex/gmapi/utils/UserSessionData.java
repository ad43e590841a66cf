/*
 * Immutable holder of the signed-in user's session id, the session key with its expiration time, a
 * second key and the login. Every field is final and set once by the constructor.
 */
package pl.prinodex.gmapi.utils;

/**
 * The signed-in user's backend session, as needed to sign licence and play data requests.
 */
public class UserSessionData {

    private final String sessionId;
    private final String sessionKey;
    private final int sessionKeyExpirationTime;
    private final String uuidSessionKey;
    private final String login;

    /**
     * Values are stored exactly as given; nothing is checked, and any of the strings may be null.
     */
    public UserSessionData(String sessionId, String sessionKey, int sessionKeyExpirationTime, String uuidSessionKey, String login) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.sessionKeyExpirationTime = sessionKeyExpirationTime;
        this.uuidSessionKey = uuidSessionKey;
        this.login = login;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSessionKeyExpirationTime() {
        return sessionKeyExpirationTime;
    }

    public String getUuidSessionKey() {
        return uuidSessionKey;
    }

    public String getLogin() {
        return login;
    }
}
