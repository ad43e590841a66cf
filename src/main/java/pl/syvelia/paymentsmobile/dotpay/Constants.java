package pl.syvelia.paymentsmobile.dotpay;

/**
 * Addresses of the payment server. DotPayInvoker passes them through the backend address setting
 * (ConfigurationManager.resolveBackendUrl), so the run command and tests reach the backend stand-in.
 */
public class Constants {
    public static String DOT_PAY_WEB_PAYMENT_URL_RELEASE = "https://payments.invalid/";
    public static String DOT_PAY_WEB_PAYMENT_URL_TEST = "https://payments-test.invalid/";
}
