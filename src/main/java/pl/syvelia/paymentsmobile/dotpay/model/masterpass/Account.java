package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** A wallet account. */
public class Account {
    public String id;
    public String email;
}
