package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** Answer to a one-time password request. */
public class OTPInit {
    public String status;
    public int expiresIn;
}
