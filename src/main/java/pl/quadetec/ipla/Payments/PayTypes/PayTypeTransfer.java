/*
 * Bank-transfer payment option whose isValid returns true regardless of the contents of its
 * fields.
 */
package pl.quadetec.ipla.Payments.PayTypes;

public class PayTypeTransfer extends PayType
{
    public String accountNumber;
    public String accountHolder;
    public String transferAmount;
    public String transferTitle;
    public String bankName;
    
    @Override
    public boolean isValid()
    {
        return true;
    }
}
