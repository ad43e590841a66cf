/*
 * Direct-bill payment option holding a bill type, reference and account number. It is valid only
 * when the static AppConfig.splashAnimated flag is true and accountNumber is non-null and
 * non-empty.
 */
package pl.quadetec.ipla.Payments.PayTypes;

import pl.quadetec.ipla.Common.AppConfig;

public class PayTypeDirectBill extends PayType
{
    static final public int TYPE_RECURRING = 1;
    static final public int TYPE_SINGLE    = 0;
    
    /**
     * Set from the constructor argument. TYPE_SINGLE (0) and TYPE_RECURRING (1) are the named
     * values, but any int is accepted.
     */
    public int billType;
    
    public String reference;
    public String accountNumber;
    
    public PayTypeDirectBill(int checked_id)
    {
        this.billType = checked_id;
    }
    
    public PayTypeDirectBill(int checked_id, String iAccountNumber)
    {
        this.billType = checked_id;
        this.accountNumber = iAccountNumber;
    }

    @Override
    public boolean isValid()
    {
        /* TODO: Add number validation! */
        if (!AppConfig.splashAnimated)
            return false;
        else 
            if (accountNumber != null && accountNumber.length() > 0)
                return true;
        
        return false;
    }
}
