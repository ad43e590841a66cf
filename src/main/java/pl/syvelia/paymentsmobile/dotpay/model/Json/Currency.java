package pl.syvelia.paymentsmobile.dotpay.model.Json;

/** A currency the payment server accepts. */
public class Currency {
    public String code;
    public String name;
}
