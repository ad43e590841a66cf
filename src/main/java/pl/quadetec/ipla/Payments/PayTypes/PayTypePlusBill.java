/*
 * Plus-bill payment option carrying an offer id, a tariff id and a phone number, whose validity
 * depends on AccountManager's account state.
 */
package pl.quadetec.ipla.Payments.PayTypes;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;

public class PayTypePlusBill extends PayType
{
	public String plusOfferId;
	public int plusTariffId;
	public String plusPhoneNumber;
    
    public PayTypePlusBill()
    {
        
    }
    
    public PayTypePlusBill(String plusNumber)
    {
        this.plusPhoneNumber = plusNumber;
    }

    @Override
    public boolean isValid()
    {
        /* TODO: Add phone number validation! */
        if(AccountManager.getInstance().hasPlusAccount()){
        	if (plusPhoneNumber != null && plusPhoneNumber.length() > 0)
                return true;
        }

        // With a Plus account this point is reached only when the phone number is null or empty,
        // so the result is false. Without a Plus account the result is true whatever the phone
        // field holds.
        return !AccountManager.getInstance().hasPlusAccount();
    }
}
