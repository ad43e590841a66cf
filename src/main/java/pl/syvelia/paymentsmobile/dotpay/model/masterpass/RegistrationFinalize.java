package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** End of a wallet registration: the code sent to the phone and the user's data. */
public class RegistrationFinalize {
    public String phoneNumber;
    public String code;
    public String email;
}
