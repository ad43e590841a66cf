/*
 * Wraps the single subscription id that PaymentsController.cancelProductSubscription takes as a
 * string, so the id is sent as a named field inside the JSON-RPC params.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Params of cancelProductSubscription.
 */
public class ProductSubscriptionIdParams extends JsonRPCParams {

    private final String productSubscriptionId;

    public ProductSubscriptionIdParams(String productSubscriptionId) {
        this.productSubscriptionId = productSubscriptionId;
    }

    public String getProductSubscriptionId() {
        return productSubscriptionId;
    }
}
