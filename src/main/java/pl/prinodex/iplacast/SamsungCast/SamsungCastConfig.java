/*
 * Constants read by the manager's connect call: the app key and id set on the connection
 * attributes, and a 15-second timeout.
 */
package pl.prinodex.iplacast.SamsungCast;

class SamsungCastConfig {
    private static final String PRIVATE_APP_KEY = "YOUR_TV_APP_ID";
    private static final String PRIVATE_APP_ID  = "samsung.multiscreen.ipla";

    static final String APP_KEY = PRIVATE_APP_KEY;
    static final String APP_ID  = PRIVATE_APP_ID;

    static final int CONNECT_TIMEOUT_MS = 15000;
}
