/*
 * Wraps the order id string that PaymentsController.getOrderStatus receives, so the id is sent as
 * a named field of JSON-RPC params.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Params of getOrderStatus.
 */
public class OrderIdParams extends JsonRPCParams {

    private final String orderId;

    public OrderIdParams(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
