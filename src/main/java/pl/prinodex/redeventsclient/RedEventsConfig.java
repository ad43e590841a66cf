/*
 * Holds client settings for the events service. buildServiceUrl chooses the staging default or, in
 * production, the given URL, appends the API version path and caches the result, so later calls
 * return the first resolved URL whatever their arguments.
 */
package pl.prinodex.redeventsclient;

import android.os.Build;

import pl.prinodex.redeventsclient.Utils.ReDeviceInfo;

public class RedEventsConfig {

    private static final int retryCount = 5;
    static final String apiVersion = "v5";

    static final String acceptEncodingHeader = "Accept-Encoding";
    static final String gzipEncoding = "gzip";
    static final String userAgentHeader = "User-Agent";

    private static final String defaultServiceUrl = "http://staging.events.example/app_staging";
    private String resolvedServiceUrl;

    private static final String pathSeparator = "/";
    private String userAgent;
    private String serviceUrl;
    private ReDeviceInfo deviceInfo;
    /**
     * Static, so setProduction on any instance changes it for every instance.
     */
    static boolean production = false;
    public static final String timestampPattern =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "yyyy-MM-dd HH:mm:ss.SSS000XXX" : "yyyy-MM-dd HH:mm:ss.SSS000ZZZZZ";

    String resolveServiceUrl() {
        return buildServiceUrl(serviceUrl, production);
    }

    public ReDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setDeviceInfo(ReDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setProduction(boolean production) {
        this.production = production;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    String buildServiceUrl(String serviceUrl, boolean production) {
        if (resolvedServiceUrl == null) {
            // Production without a URL returns null and caches nothing, so a later call can still
            // resolve.
            if (production && serviceUrl == null) {
                return null;
            }

            resolvedServiceUrl = production ? serviceUrl : defaultServiceUrl;
            // Adds a slash only if one is missing, then v5/: a base without a trailing slash
            // becomes base/v5/, and one with it only gains v5/.
            resolvedServiceUrl += (resolvedServiceUrl.endsWith(pathSeparator) ? "" : pathSeparator) + apiVersion + pathSeparator;
        }
        return resolvedServiceUrl;
    }
}
