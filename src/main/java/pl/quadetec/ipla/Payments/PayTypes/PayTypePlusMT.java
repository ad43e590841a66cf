package pl.quadetec.ipla.Payments.PayTypes;

/**
 * Payment by premium SMS on the phone operator's bill: the subscription and resignation
 * messages to send.
 */
public class PayTypePlusMT extends PayType
{
    public SmsMT smsMt;

    /**
     * The subscription SMS (text plus parameter to a number) and the one that resigns it.
     */
    public static class SmsMT
    {
        public String phoneNumber;
        public String smsText;
        public String smsParameter;
        public String resignPhoneNumber;
        public String resignSmsText;
    }

    /**
     * Needs a subscription number and text.
     */
    @Override
    public boolean isValid()
    {
        return smsMt != null && smsMt.phoneNumber != null && smsMt.phoneNumber.length() > 0
                && smsMt.smsText != null && smsMt.smsText.length() > 0;
    }
}
