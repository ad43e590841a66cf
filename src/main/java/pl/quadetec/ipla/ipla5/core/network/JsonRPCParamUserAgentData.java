/*
 * Describes the client to a JSON-RPC call as a string-keyed parameter map. UserAgentData fixes
 * portal, player and os to constants and picks device type and application from two flags. toMap
 * copies the fields into a new HashMap under their parameter names, so each call returns an
 * independent map.
 */
package pl.quadetec.ipla.ipla5.core.network;

import java.util.HashMap;
import java.util.Map;

public class JsonRPCParamUserAgentData {

    private static final String APPLICATION_PLUS_VALUE = "native_plus";
    private static final String PORTAL_VALUE = "ipla";
    private static final String MOBILE_VALUE = "mobile";
    private static final String TV_VALUE = "tv";
    private static final String APPLICATION_VALUE = "native";
    private static final String PLAYER_VALUE = "flexi";
    private static final String OS_VALUE = "android";

    private static final String PORTAL_PARAM = "portal";
    private static final String DEVICE_TYPE_PARAM = "deviceType";
    private static final String APPLICATION_PARAM = "application";
    private static final String PLAYER_PARAM = "player";
    private static final String OS_PARAM = "os";
    private static final String OS_INFO_PARAM = "osInfo";
    private static final String BUILD_PARAM = "build";
    private static final String WIDEVINE_PARAM = "widevine";
    private static final String NO_CHANNELS_PARAM = "noChannels";
    private static final String NO_DRM_PARAM = "noDrm";

    /**
     * Every field is final and set once in the constructor, so an instance never changes after it
     * is built.
     */
    public static class UserAgentData {

        final String portal;
        final String deviceType;
        final String application;
        final String player;
        final String os;
        final String osInfo;
        final int build;
        final boolean widevine;

        /**
         * Example: isTV false and isPlus true give deviceType "mobile" and application
         * "native_plus"; build and the Widevine flag are stored exactly as passed.
         */
        public UserAgentData(boolean isTV, int build, boolean isWidevineSupported, boolean isPlus) {
            portal = PORTAL_VALUE;
            deviceType = isTV ? TV_VALUE : MOBILE_VALUE;
            application = isPlus ? APPLICATION_PLUS_VALUE : APPLICATION_VALUE;
            player = PLAYER_VALUE;
            os = OS_VALUE;
            osInfo = null;
            this.build = build;
            widevine = isWidevineSupported;
        }

        public Map<String, Object> toMap() {
            Map<String, Object> result = new HashMap<>();


            result.put(PORTAL_PARAM, portal);
            result.put(DEVICE_TYPE_PARAM,deviceType);
            result.put(APPLICATION_PARAM, application);
            result.put(PLAYER_PARAM, player);
            result.put(OS_PARAM, os);
            // osInfo is always null from the constructor, so the osInfo key is never present in
            // the result.
            if (osInfo != null)
                result.put(OS_INFO_PARAM, osInfo);
            // build and widevine are autoboxed to Integer and Boolean as map values.
            result.put(BUILD_PARAM, build);
            result.put(WIDEVINE_PARAM, widevine);

            return result;
        }

    }

}
