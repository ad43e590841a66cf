/*
 * Request params for redeeming a purchase code against an order. They carry the same product,
 * offer, payment option and order id as OptionDataAndBuyParams, plus the purchase code.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;

public class SubmitPurchaseCodeParams extends JsonRPCParams {

    private final ProductId product;
    private final OfferRequest offer;
    private final PaymentOptionRequest paymentOption;
    private final String orderId;
    private final String purchaseCode;

    /**
     * There is no factory from OrderExtra here, so the caller builds the offer and payment option
     * parts itself.
     */
    public SubmitPurchaseCodeParams(ProductId product, OfferRequest offer, PaymentOptionRequest paymentOption,
            String orderId, String purchaseCode) {
        this.product = product;
        this.offer = offer;
        this.paymentOption = paymentOption;
        this.orderId = orderId;
        this.purchaseCode = purchaseCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }
}
