package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** A card in the wallet (its number is masked when it comes from the server). */
public class CreditCard {
    public String id;
    public String number;
    public String brand;
    public String expirationMonth;
    public String expirationYear;
}
