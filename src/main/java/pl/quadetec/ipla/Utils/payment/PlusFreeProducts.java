/*
 * Identifies the plus-free product by its id and picks the action label for a product from its
 * access, subscription and purchase flags.
 */
package pl.quadetec.ipla.Utils.payment;

import app.data.model.Product;

import io.reactivex.annotations.NonNull;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class PlusFreeProducts {

    private static final String PLUS_FREE_CODE = "PLUSFREE";

    /**
     * The comparison ignores case, so the ids "plusfree" and "PlusFree" both match. A null id
     * throws.
     */
    public static boolean isPlusFree(Product product) {
        return product.getId().toUpperCase().equals(PLUS_FREE_CODE);
    }

    /**
     * Owned: a subscription gives resign, otherwise purchasable gives prolong. Not owned:
     * plus-free gives connect, otherwise purchasable gives buy. Every other case returns an empty
     * string.
     */
    public static String getActionText(@NonNull Product product) {
        if (product.getHasAccess()) {
            if (product.getSubscriptionId() != null) {
                return IplaProcess.getInstance().getString(R.string.packet_resign);

            } else if (product.isPurchasable()) {
                return IplaProcess.getInstance().getString(R.string.packet_prolong);
            }
        } else {
            if (isPlusFree(product)) {
                return IplaProcess.getInstance().getString(R.string.payments_altaccess_connect_plus_text);
            } else if (product.isPurchasable()) {
                return IplaProcess.getInstance().getString(R.string.buy_access);
            }
        }
        return "";
    }

    /**
     * True in exactly the cases where getActionText picks a string resource instead of returning
     * "".
     */
    public static boolean hasAccessAction(@NonNull Product product) {
        if (product.getHasAccess()) {
            return product.isPurchasable() || product.getSubscriptionId() != null;
        } else {
            return product.isPurchasable() || isPlusFree(product);
        }
    }
}
