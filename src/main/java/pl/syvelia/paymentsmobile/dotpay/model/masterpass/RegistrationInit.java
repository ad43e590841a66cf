package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** Start of a wallet registration for a phone number. */
public class RegistrationInit {
    public String phoneNumber;

    public RegistrationInit(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
