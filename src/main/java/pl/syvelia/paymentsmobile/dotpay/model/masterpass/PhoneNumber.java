package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** A wallet user's phone number. */
public class PhoneNumber {
    public String phoneNumber;

    public PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
