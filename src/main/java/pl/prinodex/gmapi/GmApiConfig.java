/*
 * Holds process-wide client settings in one eagerly created instance: a logging flag, a retry
 * count, a ConnectionConfigurator, a user agent string and map, and extra headers. All of these
 * are plain fields with no synchronization.
 */
package pl.prinodex.gmapi;

import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;

import java.util.HashMap;
import java.util.Map;

public class GmApiConfig {

    private static final GmApiConfig instance = new GmApiConfig();
    private boolean loggingEnabled = false;
    private Map<String, String> headers;
    /**
     * Defaults to 1 when it is never set.
     */
    private int allowedRetriesCount = 1;
    private ConnectionConfigurator connectionConfigurator;
    private String userAgent;
    private Map<String, Object> userAgentData;

    private GmApiConfig() {
        headers = new HashMap<>();
    }

    public static GmApiConfig getInstance() {
        return instance;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public int getAllowedRetriesCount() {
        return allowedRetriesCount;
    }

    public void setAllowedRetriesCount(int allowedRetriesCount) {
        this.allowedRetriesCount = allowedRetriesCount;
    }

    public ConnectionConfigurator getConnectionConfigurator() {
        return connectionConfigurator;
    }

    public void setConnectionConfigurator(ConnectionConfigurator connectionConfigurator) {
        this.connectionConfigurator = connectionConfigurator;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Never returns null; an unset user agent gives an empty string.
     */
    public String getUserAgent() {
        return userAgent != null ? userAgent : "";
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Map<String, Object> getUserAgentData() {
        return userAgentData;
    }

    public void setUserAgentData(Map<String, Object> userAgentData) {
        this.userAgentData = userAgentData;
    }

    /**
     * The first value wins: a later put for an existing name is ignored, and no method here
     * replaces or removes a header.
     */
    public void putHeader(String tagName, String value) {
        if (!headers.containsKey(tagName)) {
            headers.put(tagName, value);
        }
    }

    /**
     * Returns null when the name was never put.
     */
    public String getHeader(String tagName) {
        if (headers.containsKey(tagName)) {
            return headers.get(tagName);
        }

        return null;
    }
}
