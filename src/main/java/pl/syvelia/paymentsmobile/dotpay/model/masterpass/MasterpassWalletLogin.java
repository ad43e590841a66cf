/*
 * Plain holder of three string fields, all null until assigned.
 */
package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** Wallet login data. */
public class MasterpassWalletLogin {
    public String phoneNumber;
    public String requestToken;
    public String oneTimePassword;
}
