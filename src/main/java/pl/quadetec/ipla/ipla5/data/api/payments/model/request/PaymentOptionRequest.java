/*
 * Payment option part of a request: the option id and its PaymentOptionType. The create factories
 * of GetOrderIdParams and OptionDataAndBuyParams copy both from OrderExtra.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType;

public class PaymentOptionRequest {

    private final String id;
    private final PaymentOptionType type;

    public PaymentOptionRequest(String id, PaymentOptionType type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public PaymentOptionType getType() {
        return type;
    }
}
