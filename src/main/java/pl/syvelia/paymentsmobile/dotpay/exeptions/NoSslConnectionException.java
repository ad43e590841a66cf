package pl.syvelia.paymentsmobile.dotpay.exeptions;

/**
 * No secure connection to the payment server could be made.
 */
public class NoSslConnectionException extends Exception {
    public NoSslConnectionException(String message) {
        super(message);
    }
}
