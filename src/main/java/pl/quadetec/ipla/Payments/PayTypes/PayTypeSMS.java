/*
 * SMS payment option, valid when both smsMessage and smsNumber are non-null and non-empty; smsCode
 * is not checked.
 */
package pl.quadetec.ipla.Payments.PayTypes;

public class PayTypeSMS extends PayType
{
    public String smsCode;
    public String smsMessage;
    public String smsNumber;

    @Override
    public boolean isValid()
    {
        if (smsMessage != null && smsMessage.length() > 0)
            if (smsNumber != null && smsNumber.length() > 0)
                return true;

        return false;
    }
}
