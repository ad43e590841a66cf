/*
 * Request params for opening an order. They name the product, the offer and the payment option,
 * each as a nested request object. The static create fills all three from the OrderExtra that the
 * payment screens carry.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;

/**
 * Params of getOrderId: which product, offer and payment option the new order is for.
 */
public class GetOrderIdParams extends JsonRPCParams {

    private final ProductId product;
    private final OfferRequest offer;
    private final PaymentOptionRequest paymentOption;

    public GetOrderIdParams(ProductId product, OfferRequest offer, PaymentOptionRequest paymentOption) {
        this.product = product;
        this.offer = offer;
        this.paymentOption = paymentOption;
    }

    /**
     * The offer is sent without a cpid (null), and ProductId.create derives the product from the
     * order's ProductExtra. OptionDataAndBuyParams.create repeats this mapping, so both requests
     * describe an order the same way only while the two stay alike.
     */
    public static GetOrderIdParams create(OrderExtra orderExtra) {
        return new GetOrderIdParams(ProductId.create(orderExtra.getProductExtra()),
                new OfferRequest(orderExtra.getOfferId(), null),
                new PaymentOptionRequest(orderExtra.getPaymentOptionId(), orderExtra.getPaymentOptionType()));
    }

    public ProductId getProduct() {
        return product;
    }

    public OfferRequest getOffer() {
        return offer;
    }

    public PaymentOptionRequest getPaymentOption() {
        return paymentOption;
    }
}
