package pl.syvelia.paymentsmobile.dotpay.model.masterpass;

/** Wallet session token (access and refresh). */
public class Token {
    public String token;
    public String refreshToken;

    public Token(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
