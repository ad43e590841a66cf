/*
 * Plain holder for one payment. The four values passed to the constructor have no setters and stay
 * fixed, while the control value, urlc and the two maps are set afterwards. PaymentManager reads
 * the merchant id, amount, currency, control and additional information from it.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment to make: the merchant (seller id), amount, description and currency, plus the
 * optional control value, return notification URL, payer data and extra channel parameters.
 */
public class PaymentInformation {

    private String merchantId;
    /**
     * Kept as a double; PaymentManager turns it into text with two decimal places before sending
     * it.
     */
    private double amount;
    private String description;
    private String currency;
    private String control;
    private String urlc;
    /**
     * Both maps start empty, so the getters return non-null unless a setter stored null. The
     * getters return the stored map itself, so changes made by the caller show up in this payment.
     */
    private Map<String, String> senderInformation = new HashMap<>();
    private Map<String, String> additionalInformation = new HashMap<>();

    public PaymentInformation(String merchantId, double amount, String description, String currency) {
        this.merchantId = merchantId;
        this.amount = amount;
        this.description = description;
        this.currency = currency;
    }

    public String getMerchantId() { return merchantId; }
    public double getAmount() { return amount; }
    public String getDescription() { return description; }
    public String getCurrency() { return currency; }
    public String getControl() { return control; }
    public void setControl(String control) { this.control = control; }
    public String getUrlc() { return urlc; }
    public void setUrlc(String urlc) { this.urlc = urlc; }
    public Map<String, String> getSenderInformation() { return senderInformation; }
    public void setSenderInformation(Map<String, String> senderInformation) { this.senderInformation = senderInformation; }
    public Map<String, String> getAdditionalInformation() { return additionalInformation; }
    public void setAdditionalInformation(Map<String, String> additionalInformation) { this.additionalInformation = additionalInformation; }
}
