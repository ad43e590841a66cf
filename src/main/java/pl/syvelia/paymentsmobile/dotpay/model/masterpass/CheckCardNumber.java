package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** Whether a card number is accepted, and its brand. */
public class CheckCardNumber {
    public boolean valid;
    public String brand;
}
