package pl.syvelia.paymentsmobile.dotpay.model.Json;

/** The server's token for one payment operation. */
public class OperationTokenResult {
    public String token;
    public String status;
}
