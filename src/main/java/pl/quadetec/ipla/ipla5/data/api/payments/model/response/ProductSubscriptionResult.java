/*
 * Reply element of getProductSubscriptions, holding the subscription's own id, its product and the
 * date of the next payment. It has only getters, so its values come from deserialization.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.response;

import java.util.Date;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;

/**
 * An active, renewing subscription of a product (getProductSubscriptions).
 */
public class ProductSubscriptionResult {

    private String id;

    private ProductId product;

    private Date nextPaymentDate;

    public String getId() {
        return id;
    }

    public ProductId getProduct() {
        return product;
    }

    public Date getNextPaymentDate() {
        return nextPaymentDate;
    }
}
