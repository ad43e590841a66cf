package pl.syvelia.paymentsmobile.dotpay.utils;

/**
 * Version of the payment module, sent with each request.
 */
public class Settings {
    private static final String SDK_VERSION = "1.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
