/*
 * Carries the login, password and session details that ChromecastSenderParser puts into the user
 * section of a start-player message, assembled through a fluent Builder.
 */
package pl.prinodex.chromecast.domain.model;

public class ChromecastUserAuthData {

    /**
     * When false, buildUserData sends an empty user object and reads none of the other credential
     * fields.
     */
    public boolean hasUserAuth;
    public String id;
    public String login;
    /**
     * Kept as given; the sender turns it into an MD5 hex digest before it goes into a message.
     */
    public String pass;
    public String sessionId;
    public String sessionKey;
    /**
     * Sent as keyExpirationTime inside the session object.
     */
    public int sessionExpirationTime;
    public String device;
    /**
     * Sent as clientID; a null value becomes an empty string when the player data is built.
     */
    public String clientId;

    /**
     * Every setter writes into one instance made in the constructor and returns the builder; build
     * hands back that same instance, so setters called after build still change it.
     */
    public static class Builder {

        public ChromecastUserAuthData data;

        public Builder() {
            this.data = new ChromecastUserAuthData();
        }

        public Builder setHasUserAuth(boolean hasUserAuth) {
            data.hasUserAuth = hasUserAuth;
            return this;
        }

        public Builder setDevice(String device) {
            data.device = device;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            data.sessionId = sessionId;
            return this;
        }

        public Builder setSessionKey(String sessionKey) {
            data.sessionKey = sessionKey;
            return this;
        }

        public Builder setId(String id) {
            data.id = id;
            return this;
        }

        public Builder setLogin(String login) {
            data.login = login;
            return this;
        }

        public Builder setPass(String pass) {
            data.pass = pass;
            return this;
        }

        public Builder setSessionExpirationTime(int sessionExpirationTime) {
            data.sessionExpirationTime = sessionExpirationTime;
            return this;
        }

        public Builder setClientId(String clientId) {
            data.clientId = clientId;
            return this;
        }

        public ChromecastUserAuthData build() {
            return data;
        }

    }
}
