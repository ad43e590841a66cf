/*
 * Request params shared by the SMS and card option-data calls and by buy. Besides the product,
 * offer and payment option, they carry the id of an order already opened with getOrderId. The
 * create factory maps an OrderExtra as GetOrderIdParams.create does and adds the order id.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;

/**
 * Params of getOptionData and buy for one order: the order's product, offer, payment option and id.
 */
public class OptionDataAndBuyParams extends JsonRPCParams {

    private final ProductId product;
    private final OfferRequest offer;
    private final PaymentOptionRequest paymentOption;
    private final String orderId;

    public OptionDataAndBuyParams(ProductId product, OfferRequest offer, PaymentOptionRequest paymentOption, String orderId) {
        this.product = product;
        this.offer = offer;
        this.paymentOption = paymentOption;
        this.orderId = orderId;
    }

    public static OptionDataAndBuyParams create(OrderExtra orderExtra, String orderId) {
        return new OptionDataAndBuyParams(ProductId.create(orderExtra.getProductExtra()),
                new OfferRequest(orderExtra.getOfferId(), null),
                new PaymentOptionRequest(orderExtra.getPaymentOptionId(), orderExtra.getPaymentOptionType()),
                orderId);
    }

    /**
     * Only the order id has a getter; the product, offer and payment option are set once in the
     * constructor and have no accessor here.
     */
    public String getOrderId() {
        return orderId;
    }
}
