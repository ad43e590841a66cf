package pl.quadetec.ipla.ipla5.data.api.payments.model.response;

/**
 * SMS payment data of an order: the premium number and the text to send.
 */
public class GetSmsOptionDataResult {

    private String smsNumber;

    private String smsText;

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getSmsText() {
        return smsText;
    }

    public String component1() {
        return smsNumber;
    }

    public String component2() {
        return smsText;
    }
}
