/*
 * PaymentsController.getBundleState builds this from the plain id string; the id is the only value
 * it adds to JsonRPCParams.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

/**
 * Params of getBundleState.
 */
public class BundleIdParams extends JsonRPCParams {

    private final String bundleId;

    public BundleIdParams(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleId() {
        return bundleId;
    }
}
