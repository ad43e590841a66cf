/*
 * Reply of getBundleState; it has only getters and the implicit no-argument constructor, so its
 * values come from whatever deserializes the reply.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.response;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;

/**
 * The user's choice in a choose-your-own bundle: chosen products, slots and changes.
 */
public class GetBundleStateResult {

    /**
     * Initialised empty, so getProducts returns an empty list rather than null when nothing
     * overwrites it.
     */
    private List<ProductId> products = new ArrayList<>();

    /**
     * slots, changes and usedChanges are primitives and stay 0 when the reply leaves them out.
     */
    private int slots;

    private int changes;

    private int usedChanges;

    public List<ProductId> getProducts() {
        return products;
    }

    public int getSlots() {
        return slots;
    }

    public int getChanges() {
        return changes;
    }

    public int getUsedChanges() {
        return usedChanges;
    }
}
