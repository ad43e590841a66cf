/*
 * Reply of getDotpayOptionData, holding the card payment form values of an order; they can only be
 * read through getters.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.response;

import java.util.List;

/**
 * Card (DotPay) payment data of an order.
 */
public class GetDotpayOptionDataResult {

    /**
     * sellerId is a boxed Long and may be null, while amount is a primitive double that is 0 when
     * absent.
     */
    private Long sellerId;
    private double amount;
    private String description;
    private String currency;
    private String control;
    private String urlc;
    /**
     * channelGroups has no initialiser, so it is null when the reply has none; check it before
     * iterating.
     */
    private List<String> channelGroups;
    private String firstName;
    private String lastName;
    private String email;

    public Long getSellerId() {
        return sellerId;
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public String getControl() {
        return control;
    }

    public String getUrlc() {
        return urlc;
    }

    public List<String> getChannelGroups() {
        return channelGroups;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
