package pl.prinodex.gemiusaudience.utils;

/**
 * Values of the custom parameters sent with a program.
 */
public class GemiusAudienceParams {

    /**
     * The "c" parameter: client and platform, e.g. "app_android"; a missing part is left out.
     */
    public static String buildUserAgent(String client, String platform) {
        if (client == null) {
            return platform;
        }
        if (platform == null) {
            return client;
        }
        return client + "_" + platform;
    }
}
