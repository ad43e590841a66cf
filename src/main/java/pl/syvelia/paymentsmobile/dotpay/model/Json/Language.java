package pl.syvelia.paymentsmobile.dotpay.model.Json;

/** A language of the payment pages. */
public class Language {
    public String code;
    public String name;
}
