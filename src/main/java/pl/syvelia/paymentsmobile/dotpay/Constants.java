package pl.syvelia.paymentsmobile.dotpay;

/**
 * Addresses of the payment server. They are settings: the run command and tests point them at the
 * payment server stand-in.
 */
public class Constants {
    public static String DOT_PAY_WEB_PAYMENT_URL_RELEASE = "https://payments.invalid/";
    public static String DOT_PAY_WEB_PAYMENT_URL_TEST = "https://payments-test.invalid/";
}
