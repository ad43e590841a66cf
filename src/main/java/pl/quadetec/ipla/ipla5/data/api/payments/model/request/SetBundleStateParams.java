/*
 * Request params for saving a bundle choice: the bundle id and the full list of chosen products,
 * sent through PaymentsController.setBundleState.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import java.util.List;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;

/**
 * Params of setBundleState: the bundle and the products chosen for it.
 */
public class SetBundleStateParams extends JsonRPCParams {

    private final String bundleId;
    private final List<ProductId> products;

    public SetBundleStateParams(String bundleId, List<ProductId> products) {
        this.bundleId = bundleId;
        // The list is stored as given, not copied, so changing it after construction changes what
        // is sent.
        this.products = products;
    }

    public String getBundleId() {
        return bundleId;
    }

    public List<ProductId> getProducts() {
        return products;
    }
}
