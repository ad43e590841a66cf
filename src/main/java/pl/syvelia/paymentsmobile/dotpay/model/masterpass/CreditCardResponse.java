package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** Answer to adding a card. */
public class CreditCardResponse {
    public String status;
    public CreditCard card;
}
