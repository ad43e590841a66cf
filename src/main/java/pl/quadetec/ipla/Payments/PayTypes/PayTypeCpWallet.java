/*
 * Wallet payment option that is valid only when both walletId and walletSecret are non-null and
 * non-empty.
 */
package pl.quadetec.ipla.Payments.PayTypes;

public class PayTypeCpWallet extends PayType
{
    public String walletId;
    public String walletSecret;

    @Override
    public boolean isValid()
    {
        if (walletId != null && walletId.length() > 0)
            if (walletSecret != null && walletSecret.length() > 0)
                return true;

        return false;
    }
}
