/*
 * Holds the receiver application ID and custom message namespace in process-wide static fields,
 * both starting as empty strings; configure sets the two together and the getters read them back.
 */
package pl.prinodex.chromecast.core.applicationInfo;

public class ChromecastApplicationInfo {

    public static String chromecastAppId = "";
    public static String chromecastCustomNamespace = "";

    public static void configure(String appId, String customNamespace) {
        ChromecastApplicationInfo.chromecastAppId = appId;
        ChromecastApplicationInfo.chromecastCustomNamespace = customNamespace;
    }

    public static String getChromecastAppId() {
        return chromecastAppId;
    }

    public static String getChromecastCustomNamespace() {
        return chromecastCustomNamespace;
    }

}
